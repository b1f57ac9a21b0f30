/*
 * Shows the name of one CategoryModel as the fragment's whole view.
 */
package samosa.Recipes.Videos.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import samosa.Recipes.Videos.R;
import samosa.Recipes.Videos.model.CategoryModel;

public class VideoLatestFragment extends Fragment {

    /**
     * The category travels in the arguments Bundle, which the framework restores when it recreates
     * the fragment; without this method getArguments is null and onCreateView fails.
     */
    public static VideoLatestFragment getInstance(CategoryModel category) {
        VideoLatestFragment fragment = new VideoLatestFragment();
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root of fragment_video_latest must be a TextView, or this cast throws.
        TextView view = (TextView) inflater.inflate(R.layout.fragment_video_latest, container, false);
        view.setText(((CategoryModel) getArguments().getSerializable("category")).name);
        return view;
    }
}
