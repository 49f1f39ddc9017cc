// Stand-in for the Android Support Library's android.support.v4.app.Fragment, which arouter-api 1.5.2 tests fragment routes against (AndroidX builds get it through jetifier); AndroidX fragments are not one.
package android.support.v4.app;

import android.os.Bundle;

public class Fragment {

    public void setArguments(Bundle args) {
    }
}
