// Stand-in for xUtils 2, which no registry serves: the exception of DbUtils.
package com.lidroid.xutils.exception;

public class DbException extends Exception {

	public DbException(Throwable cause) {
		super(cause);
	}

}
