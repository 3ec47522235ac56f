/*
 * Request listener: next takes a result, error a failure; complete takes nothing.
 */
package com.example.http;

public interface AppCallBack<T> {
	public void next(T t);
	public void error(Throwable t);
	public void complete();

}
