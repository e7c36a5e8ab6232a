// Stand-in for the uni-app host's entry Activity, which shows the app's script pages.
package io.dcloud;

import android.app.Activity;

public class PandoraEntry extends Activity {
}
