/*
 * Hosts the content detail screen as a child fragment inside one frame. newInstance packs the
 * actor ID, serialized extras, finish trigger and a generic module configuration into the
 * arguments. onCreateView unpacks them through getBundle, turns the configuration into an
 * OttDetailConfiguration and places a FullDetail built from those four values in the frame.
 * eventRefresh swaps in a fresh FullDetail from the same stored values, and onSaveInstanceState
 * writes them back out under the same keys.
 */
package com.dalnenia.nunchee.fx.ott.ModuleComponents.ContentDetail.ContentDetailsVariants;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;
import com.dalnenia.nunchee.fx.ott.contentdetails.R;
import com.dalnenia.nunchee.fx.ott.model.OttDetailConfiguration;

import java.io.IOException;

public class ContentDetailFragment extends NuncheeBaseFragment {

    private View rootView;
    private FrameLayout contentDetailFrame;
    private String actorID;
    private String serializedExtras;
    private String finishTrigger;
    private OttDetailConfiguration ottDetailConfiguration;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ott_content_detail, container, false);
        contentDetailFrame = rootView.findViewById(R.id.content_detail_frame);
        try {
            // Must run before the transaction below, since FullDetail.newInstance reads the fields
            // getBundle fills; if the JSON step throws, the catch skips the transaction and the
            // frame stays empty.
            getBundle(getArguments());
            getChildFragmentManager().beginTransaction().replace(R.id.content_detail_frame,
                    FullDetail.newInstance(ottDetailConfiguration, actorID, serializedExtras, finishTrigger)).commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void eventRefresh() {
        // Returns without touching the child fragments while the fragment has no activity.
        if (getActivity() == null) {
            return;
        }
        getChildFragmentManager().beginTransaction().replace(R.id.content_detail_frame,
                FullDetail.newInstance(ottDetailConfiguration, actorID, serializedExtras, finishTrigger)).commit();
    }

    private void getBundle(Bundle bundle) throws IOException {
        if (bundle != null) {
            actorID = bundle.getString("actorID");
            serializedExtras = bundle.getString("serializedExtras");
            finishTrigger = bundle.getString("finishTrigger");
            FxBaseModuleConfiguration finProperties = bundle.getParcelable("configuration");
            Gson gson = new Gson();
            // Round-trips the base configuration through JSON with Gson so its fields land in the
            // typed OttDetailConfiguration; JSON properties with no matching field are ignored and
            // unmatched fields keep their defaults.
            ottDetailConfiguration = gson.fromJson(gson.toJson(finProperties.getBaseConfig()), OttDetailConfiguration.class);
        }
    }

    private void restoreInstance(Bundle bundle) throws IOException {
        if (bundle != null) {
            actorID = bundle.getString("actorID");
            serializedExtras = bundle.getString("serializedExtras");
            finishTrigger = bundle.getString("finishTrigger");
            // Reads the configuration back as the already typed object, matching what
            // onSaveInstanceState stores, so no JSON step is needed here.
            ottDetailConfiguration = bundle.getParcelable("configuration");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("actorID", actorID);
        outState.putString("serializedExtras", serializedExtras);
        outState.putString("finishTrigger", finishTrigger);
        outState.putParcelable("configuration", ottDetailConfiguration);
    }

    public static ContentDetailFragment newInstance(FxBaseModuleConfiguration fxBaseModuleConfiguration, String actorID, String serializedExtras, String finishTrigger) {
        ContentDetailFragment fragment = new ContentDetailFragment();
        Bundle args = new Bundle();
        args.putString("actorID", actorID);
        args.putString("serializedExtras", serializedExtras);
        args.putString("finishTrigger", finishTrigger);
        // getBundle reads these same four keys, so renaming one here must be mirrored there.
        args.putParcelable("configuration", fxBaseModuleConfiguration);
        fragment.setArguments(args);
        return fragment;
    }

}
