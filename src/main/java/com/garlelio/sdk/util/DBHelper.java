/*
 * Keeps user accounts, per-user order history rows and locally saved purchase records in one
 * SQLCipher-encrypted SQLite database. The constructor opens the database, and every data method
 * shares that one db handle. onCreate builds the three tables from the schema strings, and
 * onUpgrade drops and rebuilds them. Writers turn a bean or map into ContentValues before they
 * insert, update or delete. Readers run a raw query, copy each cursor row into a bean or map, and
 * close the cursor. Once setDataBaseNULL has run, db is null, so the instance cannot serve any
 * further data call.
 */
package com.garlelio.sdk.util;

import android.content.ContentValues;
import android.content.Context;

import com.garlelio.sdk.bean.OrderHistory;
import com.garlelio.sdk.bean.UserInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.Cursor;
import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * One instance owns one open connection, so callers must keep a reference to it instead of
 * building a new helper for every call.
 */
public class DBHelper extends SQLiteOpenHelper {

	public static final String DB_NAME = "sdk";
	/**
	 * Raising this number makes the open helper call onUpgrade on an existing database, and
	 * onUpgrade discards every stored row.
	 */
	public static final int DB_VERSION = 1;
	/**
	 * Passed as the key to getReadableDatabase, and the encrypted file can only be opened with the
	 * same key it was created with.
	 */
	public static final String DB_PASSWORD = "YOUR_DB_PASSWORD";

	public static final String USER_TABLE = "user_table";
	public static final String ORDER_LIST_TABLE = "order_list_table";
	public static final String ORDER_TABLE = "order_table";

	/**
	 * userId is not declared unique, so insertUserInfo can add a second row for the same userId,
	 * and updateUserInfo and deleteUser then act on every matching row.
	 */
	public static final String CREATE_USER_TABLE_SQL = "create table "
			+ USER_TABLE
			+ " "
			+ "(_id integer primary key,"
			+ "userId INTEGER, "
			+ "userName text, "
			+ "password text, "
			+ "accountType INTEGER, "
			+ "userType INTEGER, "
			+ "thirdPartyId text, "
			+ "email text, "
			+ "nickName text, "
			+ "clientDate text, "
			+ "appId INTEGER)";

	/**
	 * One row per payment transaction. updateOrderListInfo matches rows by transactionId, and
	 * getOrderListByUserId pages through them by the text column clientDate.
	 */
	public static final String CREATE_ORDERLIST_TABLE_SQL = "CREATE TABLE "
			+ ORDER_LIST_TABLE
			+ "("
			+ "_id INTEGER PRIMARY KEY  AUTOINCREMENT, "
			+ "userId INTERGER, "
			+ "appId INTERGER, "
			+ "transactionId TEXT, " // 交易流水
			+ "amount TEXT, " 				// 金额
			+ "currency TEXT, "				// 币种
			+ "channel INTERGER, "			// 支付方式
			+ "status INTERGER,"			// 状态
			+ "chargingType INTERGER,"
			+ "clientDate TEXT)";		// 日期

	/**
	 * One row per purchase, filled from the map given to saveNativeOrderInfo. Rows are read back
	 * by userId and appId and removed by gameOrderId.
	 */
	public static final String CREATE_ORDER_TABLE_SQL = "CREATE TABLE "
			+ ORDER_TABLE
			+ "("
			+ "_id INTEGER PRIMARY KEY  AUTOINCREMENT, "
			+ "appId INTERGER, "
			+ "userId INTERGER, "
			+ "gameOrderId TEXT, "
			+ "gameZoneId TEXT, "
			+ "productId TEXT, "
			+ "receipt TEXT,"
			+ "signature TEXT,"
			+ "signatureData TEXT,"  
			+ "source INTERGER,"
			+ "channel INTERGER,"
			+ "chargingType INTERGER,"
			+ "advChannel INTERGER,"
			+ "deviceNo TEXT,"
			+ "device TEXT,"
			+ "network INTERGER,"
			+ "model INTERGER,"
			+ "operatorOs TEXT,"
			+ "roleId TEXT,"
			+ "level TEXT,"
			+ "version TEXT,"
			+ "clientDate TEXT,"
			+ "sign TEXT)";
	
	/**
	 * Set once in the constructor and used by every data method. setDataBaseNULL closes it and
	 * sets it to null.
	 */
	private SQLiteDatabase db;

	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		// The first open of a new file runs onCreate before this call returns, so the tables exist
		// before any data method runs.
		db = getReadableDatabase(DB_PASSWORD);
	}
	
	/**
	 * Closes the connection before dropping the reference. After this, any data method on the same
	 * instance dereferences a null db, so a new DBHelper is needed.
	 */
	public void setDataBaseNULL(){
	    if(db!=null){
	        db.close();
	    }
	    db = null;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_USER_TABLE_SQL);
		db.execSQL(CREATE_ORDERLIST_TABLE_SQL);
		db.execSQL(CREATE_ORDER_TABLE_SQL);
	}

	// 升级时删除所有表后重建
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String drop_table_sql = "DROP TABLE IF EXISTS ";
		db.execSQL(drop_table_sql + USER_TABLE);
		db.execSQL(drop_table_sql + ORDER_LIST_TABLE);
		db.execSQL(drop_table_sql + ORDER_TABLE);
		// The drops must come first because the create statements have no IF NOT EXISTS and would
		// fail on a table that already exists.
		onCreate(db);
	}

	/**
	 * Copies every bean field except _id into ContentValues. On update it returns the number of
	 * rows whose userId matched, so 0 means no stored row had that userId. On insert it returns
	 * the new row id, or -1 if the insert failed.
	 */
	public long insertOrUpdate(UserInfoBean userInfo,boolean isUpdate){
		ContentValues values = new ContentValues();
		values.put("userId", userInfo.getUserId());
		values.put("userName", userInfo.getUserName());
		values.put("password", userInfo.getUserPassword());
		values.put("userType", userInfo.getUserType());
		values.put("accountType", userInfo.getAccountType());
		values.put("appId", userInfo.getAppId());
		values.put("thirdPartyId", userInfo.getThirdPartyId());
		values.put("email", userInfo.getEmail());
		values.put("nickName", userInfo.getNickName());
		values.put("clientDate", userInfo.getClientDate());
		
		if(isUpdate){
			return updateUserInfo(values,userInfo.getUserId());
		}else{
			return insertUserInfo(values);
		}

    }

	/**
	 * 插入用戶信息
	 */
	public long insertUserInfo(ContentValues values) {
		// Returns the new row id. On failure, db.insert returns -1 instead of throwing.
		return db.insert(USER_TABLE, null, values);
	}

	/**
	 * 更新用戶信息
	 */
	public long updateUserInfo(ContentValues values, int userId) {
		// Only the columns present in values are changed, which lets updateUserEmail rewrite the
		// email alone.
		return db.update(USER_TABLE, values, "userId=?", new String[] { String.valueOf(userId)});
	}

	/**
	 * Returns the number of rows updated, which is 0 when no row has that userId.
	 */
	public long updateUserEmail(String email, int userId) {
		ContentValues values = new ContentValues();
		values.put("email", email);
		return updateUserInfo(values,userId);
	}

	/**
	 * 获取 accountType 不为 2 的所有用户, 按 clientDate 倒序
	 */
	public List<UserInfoBean> queryAllUserNameByAppId() {
		// There is no appId filter, so users of every app are returned. Only userId, userName and
		// password are selected, so the other bean fields keep their defaults.
		String sql = "select userId, userName, password from " + USER_TABLE + " where accountType != 2"
				+ " order by clientDate desc";
		Cursor cursor = db.rawQuery(sql, null);
		List<UserInfoBean> lstUser = new ArrayList<UserInfoBean>();
		if (cursor != null) {
			// On an empty result getCount is 0, the loop body never runs, and an empty list is
			// returned.
			cursor.moveToFirst();
			UserInfoBean userInfo;
			for (int i = 0; i < cursor.getCount(); i++) {
				userInfo = new UserInfoBean();
				userInfo.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
				userInfo.setUserName(cursor.getString(cursor
						.getColumnIndex("userName")));
				userInfo.setUserPassword(cursor.getString(cursor
						.getColumnIndex("password")));
				lstUser.add(userInfo);
				cursor.moveToNext();
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return lstUser;
	}

	public UserInfoBean queryLastUserInfoByAppId() {
		// clientDate is text, so the order is by string comparison and not by number. For example,
		// "9" sorts above "10". Returns null when the table is empty. clientDate and appId are not
		// copied into the bean.
		String sql = "select * from " + USER_TABLE
				+ " order by clientDate desc limit 1";
		Cursor cursor = db.rawQuery(sql, null);
		UserInfoBean userInfo = null;
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			userInfo = new UserInfoBean();
			userInfo.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
			userInfo.setUserName(cursor.getString(cursor
					.getColumnIndex("userName")));
			userInfo.setUserPassword(cursor.getString(cursor
					.getColumnIndex("password")));
			userInfo.setAccountType(cursor.getInt(cursor
					.getColumnIndex("accountType")));
			userInfo.setUserType(cursor.getInt(cursor
					.getColumnIndex("userType")));
			userInfo.setThirdPartyId(cursor.getString(cursor
					.getColumnIndex("thirdPartyId")));
			userInfo.setEmail(cursor.getString(cursor
					.getColumnIndex("email")));
			userInfo.setNickName(cursor.getString(cursor
					.getColumnIndex("nickName")));
		}
		if (cursor != null) {
			cursor.close();
		}
		return userInfo;
	}

	public UserInfoBean queryLastUserInfoByUserId(int userId) {
		// There is no order by, so if several rows share the userId, the first row the cursor
		// gives back is used. Returns null when nothing matches.
		String sql = "select * from " + USER_TABLE
				+ " where userId = "+userId;
		Cursor cursor = db.rawQuery(sql, null);
		UserInfoBean userInfo = null;
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			userInfo = new UserInfoBean();
			userInfo.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
			userInfo.setUserName(cursor.getString(cursor
					.getColumnIndex("userName")));
			userInfo.setUserPassword(cursor.getString(cursor
					.getColumnIndex("password")));
			userInfo.setAccountType(cursor.getInt(cursor
					.getColumnIndex("accountType")));
			userInfo.setUserType(cursor.getInt(cursor
					.getColumnIndex("userType")));
			userInfo.setThirdPartyId(cursor.getString(cursor
					.getColumnIndex("thirdPartyId")));
			userInfo.setEmail(cursor.getString(cursor
					.getColumnIndex("email")));
			userInfo.setNickName(cursor.getString(cursor
					.getColumnIndex("nickName")));
		}
		if (cursor != null) {
			cursor.close();
		}
		return userInfo;
	}

	public boolean queryExistUserByUserId(int userId) {
		// count(*) always gives exactly one row, so moveToFirst always succeeds and count is 0 for
		// an absent user. The order by and limit do not change the result.
		String sql = "select count(*) as count from " + USER_TABLE
				+ " where  userId =  "+userId+"  order by clientDate desc limit 1";
		Cursor cursor = db.rawQuery(sql, null);
		boolean existUser = false;
		if (cursor != null) {
			cursor.moveToFirst();
			int count = cursor
					.getInt(cursor.getColumnIndex("count"));
			if (count != 0) {
				existUser = true;
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return existUser;
	}

	public int deleteUser(int userId) {
		// Returns how many rows were removed, which is 0 if none had that userId.
		return db.delete(USER_TABLE, "userId=?", new String[] { String.valueOf(userId) });
	}

	/////////////////////////////////////////////////
	// 保存订单列表
	public long saveOrderListInfo(OrderHistory orderHis) {
		// -1 stays as the result when insertOrThrow throws, so callers see the same failure value
		// that db.insert would give.
		long id = -1;
		ContentValues values = new ContentValues();
		values.put("userId",orderHis.getUserId());
		values.put("appId", orderHis.getAppId());
		values.put("transactionId", orderHis.getTransactionId());
		values.put("amount", orderHis.getAmount());
		values.put("currency", orderHis.getCurrency());
		values.put("channel", orderHis.getChannel());
		values.put("status", orderHis.getStatus());
		values.put("chargingType", orderHis.getChargingType());
		values.put("clientDate", orderHis.getClientDate());
		try {
			id = db.insertOrThrow(ORDER_LIST_TABLE, null, values);
		} catch (SQLException e) {
			e.getMessage();
		}
		return id;
	}
	
	/**
	 * 更新订单状态
	 */
	public long updateOrderListInfo(String transactionId,int status) {
		// -1 means update threw an exception. 0 means no row had that transactionId. Any other
		// value is the number of rows whose status was set.
		long id = -1;
		try {
			ContentValues values = new ContentValues();
			values.put("status", status);
			String whereClause = "transactionId= ?";
			String[] whereArgs = { transactionId };
			id = db.update(ORDER_LIST_TABLE, values, whereClause, whereArgs);
		} catch (Exception e) {
		}
		return id;
	}
	
	/**
	 * 删除记录
	 */
	public void delete(String table,String whereClause,String[] whereArgs) {
		// Any exception is caught and ignored, and the method returns nothing, so the caller
		// cannot tell whether any rows were removed.
		try {
			db.delete(table, whereClause, whereArgs);
		} catch (Exception e) {
		}
	}

	// 查询订单历史记录
	public List<OrderHistory> getOrderListByUserId(int appId, int userId, String clientDate) {
		// Returns at most ten rows, newest clientDate first. Pass an empty clientDate to get the
		// first page. For the next page, pass the clientDate of the last row received: if page one
		// ends at clientDate X, the next call returns up to ten rows with clientDate below X. A
		// null clientDate throws at the equals call.
		List<OrderHistory> list = new ArrayList<OrderHistory>();
		StringBuffer hqlbuffer = new StringBuffer();
		hqlbuffer.append("select * from " + ORDER_LIST_TABLE + " where userId="+userId+" and appId = "+appId);
		String[] selectionArgs = null;
		if (!clientDate.equals("")) {
			hqlbuffer.append(" and clientDate < ?");
			selectionArgs = new String[] { clientDate };
		}
		hqlbuffer.append(" order by clientDate desc limit 10");
		Cursor cursor = db.rawQuery(hqlbuffer.toString(), selectionArgs);
		
		// On an empty result moveToFirst leaves the cursor after the last row, so the loop is
		// skipped and the list stays empty.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			String transactionId = cursor.getString(cursor.getColumnIndex("transactionId"));
			String amount = cursor.getString(cursor.getColumnIndex("amount"));
			String currency = cursor.getString(cursor.getColumnIndex("currency"));
			int channel = cursor.getInt(cursor.getColumnIndex("channel"));
			int status = cursor.getInt(cursor.getColumnIndex("status"));
			int chargingType = cursor.getInt(cursor.getColumnIndex("chargingType"));
			String cDate = cursor.getString(cursor.getColumnIndex("clientDate"));

			OrderHistory orderHis = new OrderHistory();
			// appId and userId come from the arguments, not from the row. They are equal because
			// the where clause matched on both.
			orderHis.setAppId(appId);
			orderHis.setUserId(userId);
			orderHis.setTransactionId(transactionId);
			orderHis.setAmount(amount);
			orderHis.setCurrency(currency);
			orderHis.setChannel(channel);
			orderHis.setStatus(status);
			orderHis.setChargingType(chargingType);
			orderHis.setClientDate(cDate);
			list.add(orderHis);
			cursor.moveToNext();
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	// 保存订单信息
	public long saveNativeOrderInfo(Map<String, Object> map) {
		// -1 is returned when insertOrThrow throws.
		long id = -1;
		ContentValues values = new ContentValues();
		// Every key below must be present with a non-null value, because calling toString on a
		// missing entry throws before anything is written. Values are stored in their string form.
		values.put("appId", map.get("appId").toString());
		values.put("userId", map.get("userId").toString());
		values.put("gameOrderId", map.get("gameOrderId").toString());
		values.put("gameZoneId", map.get("gameZoneId").toString());
		values.put("productId", map.get("productId").toString());
		values.put("receipt", map.get("receipt").toString());
		values.put("signature", map.get("signature").toString());
		values.put("signatureData", map.get("signatureData").toString());
		values.put("source", map.get("source").toString());
		values.put("channel", map.get("channel").toString());
		values.put("chargingType", map.get("chargingType").toString());
		values.put("advChannel", map.get("advChannel").toString());
		values.put("deviceNo", map.get("deviceNo").toString());
		values.put("device", map.get("device").toString());
		values.put("network", map.get("network").toString());
		values.put("model", map.get("model").toString());
		values.put("operatorOs", map.get("operatorOs").toString());
		values.put("roleId", map.get("roleId").toString());
		values.put("level", map.get("level").toString());
		values.put("version", map.get("version").toString());
		values.put("clientDate", map.get("clientDate").toString());
		values.put("sign", map.get("sign").toString());
		try {
			id = db.insertOrThrow(ORDER_TABLE, null, values);
		} catch (SQLException e) {
			e.getMessage();
		}
		return id;
	}

	// 查询订单信息
	public List<Map<String, Object>> queryNativeAllOrderInfo(int userId,int appId) {
		// Returns every matching row in the order the cursor gives back, one map per row keyed by
		// column name, without _id. The integer columns are read with getInt and the rest with
		// getString, and model is read as a string.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		StringBuffer hqlbuffer = new StringBuffer();
		hqlbuffer.append("select * from " + ORDER_TABLE + " where userId=? and appId=?");
		Cursor cursor = db.rawQuery(hqlbuffer.toString(),
				new String[] {String.valueOf(userId),String.valueOf(appId)});
		// On an empty result the cursor is already after the last row, so an empty list is
		// returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("appId", cursor.getInt(cursor.getColumnIndex("appId")));
			map.put("userId", cursor.getInt(cursor.getColumnIndex("userId")));
			map.put("gameOrderId", cursor.getString(cursor.getColumnIndex("gameOrderId")));
			map.put("gameZoneId", cursor.getString(cursor.getColumnIndex("gameZoneId")));
			map.put("productId", cursor.getString(cursor.getColumnIndex("productId")));
			map.put("receipt", cursor.getString(cursor.getColumnIndex("receipt")));
			map.put("signature", cursor.getString(cursor.getColumnIndex("signature")));
			map.put("signatureData", cursor.getString(cursor.getColumnIndex("signatureData")));
			map.put("source", cursor.getInt(cursor.getColumnIndex("source")));
			map.put("channel", cursor.getInt(cursor.getColumnIndex("channel")));
			map.put("chargingType", cursor.getInt(cursor.getColumnIndex("chargingType")));
			map.put("advChannel", cursor.getInt(cursor.getColumnIndex("advChannel")));
			map.put("deviceNo", cursor.getString(cursor.getColumnIndex("deviceNo")));
			map.put("device", cursor.getString(cursor.getColumnIndex("device")));
			map.put("network", cursor.getInt(cursor.getColumnIndex("network")));
			map.put("model", cursor.getString(cursor.getColumnIndex("model")));
			map.put("operatorOs", cursor.getString(cursor.getColumnIndex("operatorOs")));
			map.put("roleId", cursor.getString(cursor.getColumnIndex("roleId")));
			map.put("level", cursor.getString(cursor.getColumnIndex("level")));
			map.put("version", cursor.getString(cursor.getColumnIndex("version")));
			map.put("clientDate", cursor.getString(cursor.getColumnIndex("clientDate")));
			map.put("sign", cursor.getString(cursor.getColumnIndex("sign")));
			list.add(map);
			cursor.moveToNext();
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	public int deleteNativeOrderInfo(String gameOrderId) {
		// Removes every row with that gameOrderId and returns how many were deleted.
		return db.delete(ORDER_TABLE, "gameOrderId=?", new String[] { gameOrderId });
	}
}
