/*
 * Sets up the whole process. attachBaseContext installs MultiDex as the base context is attached.
 * onCreate configures the shared image loader singleton once with three worker threads, about 1.5
 * MB of memory cache, one cached size per image and MD5-named disk cache files.
 */
package suave.eidgreetings;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class EidGreetingsProApp extends Application
{
	@Override
	public void onCreate()
	{
		super.onCreate();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).threadPoolSize(3).threadPriority(3).memoryCacheSize(1500000).denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator()).build();
		ImageLoader.getInstance().init(config);
	}
	@Override
	protected void attachBaseContext( Context base )
	{
		super.attachBaseContext( base );
		MultiDex.install(this);
	}
}
