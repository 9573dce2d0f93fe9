/*
 * Wraps android.util.Log so each tag is the class name, a space and the caller's tag, and each
 * text gets a leading space. Output happens only while isTesting is true, its value on
 * construction.
 */
package suave.eidgreetings.helper;

import android.util.Log;

public class MLog {
    String className = "";
    Boolean isTesting = true;

    public MLog(Class clas){
        // getSimpleName drops the package, so passing DBHelper.class tags messages with
        // "DBHelper".
        className = clas.getSimpleName();
    }
    public MLog(String name){
        className = name;
    }
    public void d(String tag, String text){
        if(isTesting){
            Log.d(className + " " + tag, " " + text);
        }
    }
    public void e(String tag, String text){
        if(isTesting){
            Log.e(className + " " + tag, " " + text);
        }
    }
    public void i(String tag, String text){
        if(isTesting){
            Log.i(className + " " + tag, " " + text);
        }
    }
    public void w(String tag, String text){
        if(isTesting){
            Log.w(className + " " + tag, " " + text);
        }
    }
    public void v(String tag, String text){
        if(isTesting){
            Log.v(className + " " + tag, " " + text);
        }
    }
}
