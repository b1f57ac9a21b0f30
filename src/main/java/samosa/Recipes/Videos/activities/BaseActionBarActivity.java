/*
 * Replaces the support action bar's title with a custom layout that holds a back button and a
 * title text, on top of BaseActivity's ad layout. Subclasses set the title with setActionBarName
 * and may hide the back button. Tapping the back button calls onBackPressed. Both view fields are
 * null until onCreate has run.
 */
package samosa.Recipes.Videos.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import samosa.Recipes.Videos.R;

public class BaseActionBarActivity extends BaseActivity implements View.OnClickListener {

    public ImageView ivActionBtnBack;
    public TextView tvActionTitle;
    public String searchCat = "";
    public String movieId = "";

    public ActionBar actionBar;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar = getSupportActionBar();

        final LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent; setCustomView below attaches it with MATCH_PARENT params.
        View actionbar = inflater.inflate(R.layout.actionbar_custom_view, null);

        ActionBar.LayoutParams param = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        actionBar.setCustomView(actionbar, param);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true); // show view


        actionBar.setDisplayUseLogoEnabled(false);

        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);


        // The custom view's parent is the Toolbar; zeroing its content insets lets the layout span
        // the full width instead of starting after the default left inset.
        Toolbar t = (Toolbar) actionbar.getParent();
        t.setContentInsetsAbsolute(0, 0);


        // Found through the activity's window because the custom view is now attached to the
        // action bar.
        ivActionBtnBack = findViewById(R.id.ivActionBtnBack);
        tvActionTitle = findViewById(R.id.tvActionTitle);

        ivActionBtnBack.setOnClickListener(this);

    }

    public void setActionBarName(String screeName) {
        tvActionTitle.setText(screeName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivActionBtnBack:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
