/*
 * CommonCall wrapper that casts each result to Photo and passes it unchanged to another
 * CommonCall. onSuccess goes to the delegate's onSuccess and onError to its onError. A result that
 * is not a Photo throws ClassCastException before the delegate is called.
 */
package zalnevia.mobile.child.adapter;

import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.Photo;

class ForwardingCallback implements CommonCall {

	final CommonCall delegate;
	final PictureAdapter adapter;
	
	
	public ForwardingCallback(PictureAdapter adapter,CommonCall delegate) {			
		this.adapter = adapter;
		this.delegate = delegate;
	}
	
	public void forwardSuccess(Photo photo){
		delegate.onSuccess(photo);
	}
	
	public void forwardError(Photo photo){
		delegate.onError(photo);
	}

	@Override
	public void onError(Object obj) {
		forwardError((Photo)obj);
		
	}

	@Override
	public void onSuccess(Object obj) {
		forwardSuccess((Photo)obj);
		
	}
	

}
