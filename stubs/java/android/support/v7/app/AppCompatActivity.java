// Stand-in for the support library's AppCompatActivity (not served): a plain Activity, whose own
// onCreate, setContentView, findViewById and startActivity are the members its subclasses call.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
