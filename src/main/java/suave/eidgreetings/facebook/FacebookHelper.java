/*
 * Declares the callback interfaces through which Facebook requests report success or failure, and
 * keeps one field per callback type, a pending-action marker and the permission list. The
 * constructor stores the activity, reads the facebook_app_id string resource into applicationId
 * and then calls initializeActiveSessionWithCachedToken, which returns false on both of its
 * branches. getAccessToken returns null, which FacebookController.getToken passes on to its
 * callers.
 */
package suave.eidgreetings.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

import suave.eidgreetings.R;

public class FacebookHelper 
{
    public String className ="FacebookHelper: ";
    
    private enum PendingAction {
        NONE,
        GET_USER_INFO,
        GET_FRIENDS_INFO,
        GET_FRIENDS_COUNT,
        GET_PUBLISH_PERMISSIONS,
        POST_PHOTO,
        POST_PHOTO_FROM_LINK,
        POST_PHOTO_ON_FRIENDS_WALL,
        POST_STATUS_UPDATE
    }

    /**
     * Starts at NONE and keeps that value in the shown code.
     */
    PendingAction pendingAction = PendingAction.NONE;

    public interface LoginRequestCallback 
    {
         void onSuccess();
         void onFailure(String error);
    }
    
    public interface LogoutRequestCallback 
    {
         void onSuccess();
         void onFailure(String error);
    }
    
    public interface PublishPermissionRequestCallback 
    {
         void onSuccess();
         void onFailure(String error);
    }
    
    /**
     * This interface and FriendsInfoRequestCallback report only failure and have no success
     * method.
     */
    public interface UserInfoRequestCallback 
    {
         void onFailure(String error);
    }

    public interface FriendsInfoRequestCallback 
    {
         void onFailure(String error);
    }
    
    public interface FriendsCountRequestCallback
    {
         void onSuccess(int count);
         void onFailure(String error);
    }
    
    public interface PostStatusRequestCallback 
    {
         void onSuccess();
         void onFailure(String error);
    }

    public interface PostPhotoRequestCallback 
    {
         void onSuccess();
         void onFailure(String error);
    }
    
    public interface PostPhotoFromLinkRequestCallback 
    {
         void onSuccess();
         void onFailure(String error);
    }
    
    public interface PostPhotoOnFriendsWallRequestCallback 
    {
         void onSuccess();
         void onFailure(String error);
    }
    
    FriendsCountRequestCallback friendsCountRequestCallback;
    FriendsInfoRequestCallback friendsInfoRequestCallback;
    LoginRequestCallback loginRequestCallback;
    LogoutRequestCallback logoutRequestCallback;
    PostPhotoFromLinkRequestCallback postPhotoFromLinkRequestCallback;
    PostPhotoOnFriendsWallRequestCallback postPhotoOnFriendsWallRequestCallback;
    PostPhotoRequestCallback postPhotoRequestCallback;
    PostStatusRequestCallback postStatusRequestCallback;
    PublishPermissionRequestCallback publishPermissionRequestCallback;
    UserInfoRequestCallback userInfoRequestCallback;
    
    /**
     * Arrays.asList gives a fixed-size list: its element can be replaced, but add or remove throws
     * UnsupportedOperationException.
     */
    private static final List<String> PERMISSIONS = Arrays.asList("publish_actions");
    
    private String applicationId = null;
    
    private boolean initializeActiveSessionWithCachedToken()
    {
    	// When a context is present, the else branch only reads the app id string, and the method
    	// returns false either way.
    	if(context == null)
    	{
    		return false;
    	}
    	else
    	{
    		context.getResources().getString(R.string.facebook_app_id);
    	}
    	
		return false;
        
    }

    
    /**
     * Starts at -1, a value no real friend count can take.
     */
    private int friendsCount = -1;
    private boolean showLoadingMessage = false;
       
    Activity context;
    
    public FacebookHelper(Activity context) 
    {
        this.context = context;
        
        // getResources is called on the argument, so a null activity throws NullPointerException
        // here.
        applicationId = context.getResources().getString(R.string.facebook_app_id);
        
        // Has to follow the assignment of context above, because
        // initializeActiveSessionWithCachedToken checks and reads that field.
        initializeActiveSessionWithCachedToken();
	}
    
    public void onStart()
    {
    	
    }

    public void onStop() {
        
    }

    public void onSaveInstanceState(Bundle bundle) 
    {
        
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) 
    {

    }
    
    public String getAccessToken() 
    {
    	return null;
	}
    
    
}
