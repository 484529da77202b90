// Stands in for SQLCipher's net.sqlcipher.Cursor: a plain Android cursor under SQLCipher's name.
package net.sqlcipher;

public class Cursor extends android.database.CursorWrapper {

	public Cursor(android.database.Cursor cursor) {
		super(cursor);
	}
}
