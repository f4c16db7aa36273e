/*
 * Hosts a sport-specific detail screen inside a frame of its own layout. getBundle reads three
 * values into fields, either from the arguments set by newInstance or from saved state after
 * recreation. For football, it also reduces a URL-like serializedExtras to its 24-hex-digit
 * identifier. selectDetail then chooses a child fragment from the configuration's "sportType"
 * entry and swaps it into the frame. onSaveInstanceState writes the same three keys back, so
 * recreation takes the saved-state path through initActivity.
 */
package com.dalnenia.nunchee.fx.sportsdetails.Fragments;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;
import com.dalnenia.nunchee.fx.sportsdetails.Detail.Football.FootballDetailFragment;
import com.dalnenia.nunchee.fx.sportsdetails.NotSupportedViewFragment;
import com.dalnenia.nunchee.fx.sportsdetails.R;

import java.util.List;
import java.util.regex.Pattern;

public class SportDetailFragment extends NuncheeBaseFragment {
    private static final String TAG = "SportDetailFragment";

    /*******************
     * Sport Types
     *******************/
    private static final String FOOTBALL = "football";
    private static final String BASEBALL = "baseball";
    Pattern eventsPattern = Pattern.compile("/events/[0-9a-fA-F]{24}/details");
    String tag;
    /**
     * Either a bare 24-hex-digit id or a string whose path contains one; it is handed unchanged to
     * the football detail fragment.
     */
    private String serializedExtras;
    private String actorID;
    /**
     * Its base config "sportType" entry drives both the id extraction in getBundle and the child
     * choice in selectDetail.
     */
    private FxBaseModuleConfiguration configuration;
    private FrameLayout detailFragment;
    private View rootView;

    public SportDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with attachToRoot false, because the fragment framework attaches the returned
        // view itself.
        rootView = inflater.inflate(R.layout.fragment_sports_details, container, false);
        // Calling doInBackground directly rather than execute runs the body synchronously on the
        // calling thread, so the frame and fields are set before rootView is returned.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                setViews();
                initActivity(savedInstanceState);
                return null;
            }
        }.doInBackground(new Object[0]);
        return rootView;
    }

    private void initActivity(final Bundle savedInstanceState){

        // Saved state takes precedence over arguments; both bundles use the same keys, so
        // getBundle reads either one.
        if (savedInstanceState!=null){
            getBundle(savedInstanceState);
            if(tag != null){
                String taggedName = TAG+tag;
            }
            if(serializedExtras != null){
                Log.d(TAG,"setDetail");
                new AsyncTask() {
                    @Override
                    protected Object doInBackground(Object[] objects) {
                        selectDetail();
                        return null;
                    }
                }.doInBackground(new Object[0]);

            }
        }else {
            // First creation: these are the arguments stored by newInstance.
            Bundle bundle = this.getArguments();
            if(bundle != null){
                getBundle(bundle);

                if(serializedExtras != null){
                    Log.d(TAG,"setDetail");
                    // Without serializedExtras no child fragment is committed and the frame stays
                    // empty.
                    selectDetail();
                }else{
                    Log.d(TAG,"event Model == null");
                }

            }else{
                Log.d(TAG,"bundle == null");
            }
        }
    }

    private void setViews(){
        detailFragment = (FrameLayout) rootView.findViewById(R.id.fragment_sports_details_frame);
    }



    public void selectDetail(){
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                // The activity's fragment manager performs the replace, targeting a container id
                // that lives in this fragment's layout.
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                // With no configuration or no "sportType" entry, nothing is committed.
                if (configuration!=null) {
                    String type = (String) configuration.getBaseConfig().get("sportType");
                    if (type != null) {
                        if (type.equalsIgnoreCase(FOOTBALL)) {
                            Log.d(TAG, "selectDetail football");
                            // commitAllowingStateLoss lets the transaction run even after state
                            // has been saved, at the cost that it may be dropped if the activity
                            // is restored.
                            fragmentManager.beginTransaction().replace(R.id.fragment_sports_details_frame, FootballDetailFragment.newInstance(serializedExtras, configuration, actorID)).commitAllowingStateLoss();
                        } else if (type.equalsIgnoreCase(BASEBALL)) {
                            Log.d(TAG, "selectDetail baseball");
                            fragmentManager.beginTransaction().replace(R.id.fragment_sports_details_frame, NotSupportedViewFragment.newInstance()).commitAllowingStateLoss();
                        } else {
                            Log.d(TAG, "selectDetail else");
                            fragmentManager.beginTransaction().replace(R.id.fragment_sports_details_frame, NotSupportedViewFragment.newInstance()).commitAllowingStateLoss();
                        }
                    }else{
                        Log.d(TAG,"Select detail else");
                    }
                }
                return null;
            }
        }.doInBackground(new Object[0]);
    }


    @Override
    public void eventRefresh() {

    }


    /**
     * The keys must match those read in getBundle and written in onSaveInstanceState.
     */
    public static SportDetailFragment newInstance(String serialExtras, FxBaseModuleConfiguration config, String actorId) {
        SportDetailFragment detailFragment = new SportDetailFragment();
        Bundle args = new Bundle();
        args.putString("serializedExtras", serialExtras);
        args.putParcelable("configuration", config);
        args.putString("actorID",actorId);
        detailFragment.setArguments(args);
        return detailFragment;
    }

    private void getBundle(Bundle bundle){

        // Missing keys yield null rather than throwing.
        serializedExtras = bundle.getString("serializedExtras", null);
        configuration = bundle.getParcelable("configuration");
        actorID = bundle.getString("actorID",null);

        // Anchored to exactly 24 hex digits: "0123456789abcdef01234567" matches, but
        // "/events/0123456789abcdef01234567/details" does not.
        Pattern onlyGUID = Pattern.compile("^[0-9a-fA-F]{24}$");
        // a plain GUID is expected here; if it isn't one, try to extract it from the URL path
        if (serializedExtras != null && !onlyGUID.matcher(serializedExtras).matches()) {
            String type = (String) configuration.getBaseConfig().get("sportType");

            if (type!=null) {

                if (type.equalsIgnoreCase(FOOTBALL)) {

                    try {
                        // For "/events/0123456789abcdef01234567/details" the segments are
                        // "events", the id and "details"; the first segment matching the pattern
                        // replaces serializedExtras, and if none matches the original string is
                        // kept.
                        Uri uri = Uri.parse(serializedExtras);
                        List<String> segments = uri.getPathSegments();

                        for (String pathPart : segments) {
                            if (onlyGUID.matcher(pathPart).matches()) {
                                serializedExtras = pathPart;
                                break;
                            }
                        }
                    }catch (Exception error){
                        error.printStackTrace();
                    }


                } else if (type.equalsIgnoreCase(BASEBALL)) {
                    Log.d(TAG, "selectDetail baseball");

                } else {
                    Log.d(TAG, "selectDetail else");
                }
            }else{
                Log.d(TAG,"Select detail else");
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These are the same keys newInstance uses, so the saved-state branch of initActivity can
        // reread them through getBundle.
        outState.putParcelable("configuration",configuration);
        outState.putString("serializedExtras", serializedExtras);
        outState.putString("actorID",actorID);
    }
}
