// Stands in for SQLCipher's net.sqlcipher.SQLException: the error the database stand-in throws.
package net.sqlcipher;

public class SQLException extends android.database.SQLException {

	public SQLException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
