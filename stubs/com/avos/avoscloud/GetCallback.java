/*
 * Stand-in for the cloud SDK's GetCallback: receives the fetched object, or the failure.
 */
package com.avos.avoscloud;

public abstract class GetCallback<T extends AVObject> {
    public abstract void done(T object, AVException e);
}
