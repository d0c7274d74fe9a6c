package unnamed;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    public Bar supportActionBar() {
        return new Bar(getSupportActionBar());
    }

    /** The support action bar under the names the activities call. */
    public static class Bar {
        private final ActionBar actionBar;

        Bar(ActionBar actionBar) {
            this.actionBar = actionBar;
        }

        public void setTitle(CharSequence title) {
            actionBar.setTitle(title);
        }

        public void setDisplayHomeAsUp(boolean showUp) {
            actionBar.setDisplayHomeAsUpEnabled(showUp);
        }
    }
}
