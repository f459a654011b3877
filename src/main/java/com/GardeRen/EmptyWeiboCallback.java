/*
 * Implements both a methods of the callback interface with empty bodies, so any call on this
 * object has no effect.
 */
package com.GardeRen;

final class EmptyWeiboCallback implements com.weibo.sdk.android.net.e {
	private ShareToSinaWeibo weibo;
	
	EmptyWeiboCallback(ShareToSinaWeibo weibo)
	{
		this.weibo = weibo;
	}
	
	public final void a(){
	}
	
	public final void a(com.weibo.sdk.android.f error){
	}
}
