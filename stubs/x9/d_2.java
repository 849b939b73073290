// Stand-in for the Flutter host activity (FlutterActivity); the Flutter engine cannot run here.
package x9;

import android.app.Activity;

public class d_2 extends Activity {
}
