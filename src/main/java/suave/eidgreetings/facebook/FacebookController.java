/*
 * Wraps a FacebookHelper built from the given activity and offers lifecycle and request methods
 * for the activity to call. The request methods record in showLoadingMessage whether a loading
 * message should be shown; getFriendsInfo also keeps the caller's callback and then goes on to
 * getFriendsCount. getToken hands back what the helper reports, and the anonymous callbacks at the
 * end either store a friend count in the static FRIENDS_COUNT or show a short confirmation toast
 * on the activity.
 */
package suave.eidgreetings.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

public class FacebookController 
{
    /**
     * Static, so one value is shared by every controller; it starts at 0 and is overwritten by
     * friendsCountRequestCallback.onSuccess.
     */
    public static int FRIENDS_COUNT = 0;
	FacebookHelper fbHelper = null;
	FacebookHelper.FriendsInfoRequestCallback friendsInfoRequestCallback = null;
	/**
	 * Starts at NONE and keeps that value in the shown code.
	 */
	PendingAction pendingAction = PendingAction.NONE;
    public boolean showLoadingMessage = false;  
    Activity context;
    
    public FacebookController(Activity context) 
    {
    	this.context = context;
        // The helper reads the app id string from the activity's resources while it is
        // constructed, so the activity must be non-null here.
        fbHelper = new FacebookHelper(context);
	}
    
    private enum PendingAction {
        NONE,
        GET_USER_INFO,
        GET_FRIENDS_INFO,
        GET_FRIENDS_COUNT,
        POST_PHOTO_FROM_LINK
    }
    
    public void connect()
    {
    	
    }
    
    public void fbLogin(FacebookHelper.LoginRequestCallback fbLoginRequestCallback)
    {
    	
    }
    
    public void getUserInfo(FacebookHelper.UserInfoRequestCallback requestCallback, boolean showMessage)
    {
    	showLoadingMessage = showMessage;
    }
    
    public void getFriendsInfo(FacebookHelper.FriendsInfoRequestCallback requestCallback, boolean showMessage)
    {
        showLoadingMessage = showMessage;
        // The callback is kept on the controller; the flag is set again to the same value by
        // getFriendsCount.
        this.friendsInfoRequestCallback = requestCallback;
       
        getFriendsCount(showMessage);
    }
    
    public void getFriendsCount(boolean showMessage) 
    {
        showLoadingMessage = showMessage;
    }
    
    public void getFriendsCount(FacebookHelper.FriendsCountRequestCallback requestCallback, boolean showMessage) 
    {
        showLoadingMessage = showMessage;
    }
    
    
    public void onStart()
    {
    	
    }
    

    public void fbLogout(boolean requestCallback) 
    {
        
    }

    public void onSaveInstanceState(Bundle bundle) 
    {
        
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        
    }

    public void onStop() {
        
    }
    
    public String getToken() 
    {
    	// FacebookHelper.getAccessToken returns null, so callers of this method get null.
    	return fbHelper.getAccessToken();
	}
    
    public void postPhotoFromLink(String photoId, final String url, final String caption, final String message,final String title)
    {
        
    }
    
    public void postToFriendsWallPhotoFromLink(String friendId, final String url, final String caption, final String message,final String photoId, final String photoTag, final String title,final FacebookHelper.PostPhotoOnFriendsWallRequestCallback callback) 
    {
        
    }
    
    private FacebookHelper.FriendsCountRequestCallback friendsCountRequestCallback = new FacebookHelper.FriendsCountRequestCallback() 
    {
        @Override
        public void onSuccess(int count) 
        {
        	FRIENDS_COUNT = count;            
        }

        @Override
        public void onFailure(String error) 
        {
        	
        }
    };

    private FacebookHelper.LogoutRequestCallback logoutRequestCallback = new FacebookHelper.LogoutRequestCallback() 
    {
        @Override
        public void onSuccess() 
        {
        	
        }
        
        @Override
        public void onFailure(String error) 
        {
        	
        }
    };
    
    private FacebookHelper.PostPhotoFromLinkRequestCallback postPhotoFromLinkRequestCallback = new FacebookHelper.PostPhotoFromLinkRequestCallback() 
    {
        @Override
        public void onSuccess() 
        {
        	// Toast.show must run on a thread with a Looper, normally the main thread, so this
        	// callback has to be invoked there.
        	Toast.makeText(context, "Shared successfully", Toast.LENGTH_SHORT).show();
        }
        
        @Override
        public void onFailure(String error) 
        {
        	
        }
    };

    private FacebookHelper.PostPhotoOnFriendsWallRequestCallback postPhotoOnFriendsWallRequestCallback = new FacebookHelper.PostPhotoOnFriendsWallRequestCallback() 
    {
        @Override
        public void onSuccess() 
        {
        	Toast.makeText(context, "Shared successfully", Toast.LENGTH_SHORT).show();
        }
        
        @Override
        public void onFailure(String error) 
        {
        	
        }
    };
}
