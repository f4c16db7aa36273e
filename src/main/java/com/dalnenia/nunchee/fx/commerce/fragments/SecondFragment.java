/*
 * Shows the subscription products from the commerce service that match the configured payment
 * gateways, and lets the user buy one through Google Play in-app billing or through a
 * carrier-billing broadcast. onCreateView reads arguments or saved state and builds the typed
 * configuration. loadViewInformation fills the texts and starts getDataFromCommerceHost, which
 * fills products and skuList and calls showProducts. When Google Play is enabled, showProducts
 * creates a BillingHelper whose inventory callback copies store prices into the plans before the
 * pager or list is built. A Google purchase result arrives through the local receiver and the
 * purchase listener, and sendRecibe posts the receipt and then shows the outcome dialog.
 */
package com.dalnenia.nunchee.fx.commerce.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalnenia.nunchee.fx.commerce.R;
import com.dalnenia.nunchee.fx.commerce.adapters.ProductsAdapter;
import com.dalnenia.nunchee.fx.commerce.billing.BillingHelper;
import com.dalnenia.nunchee.fx.commerce.billing.util.IabHelper;
import com.dalnenia.nunchee.fx.commerce.billing.util.IabResult;
import com.dalnenia.nunchee.fx.commerce.billing.util.Inventory;
import com.dalnenia.nunchee.fx.commerce.billing.util.Purchase;
import com.dalnenia.nunchee.fx.commerce.billing.util.SkuDetails;
import com.dalnenia.nunchee.fx.commerce.configuration.KnownGateways;
import com.dalnenia.nunchee.fx.commerce.configuration.SecondFXCommerceConfiguration;
import com.dalnenia.nunchee.fx.commerce.utils.LogUtils;
import com.dalnenia.nunchee.fx.commerce.views.PlanResultDialog;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;
import com.dalnenia.nunchee.fx.core.FXServiceManager;
import com.dalnenia.nunchee.fx.core.NetworkCallback.FXNuncheeServicesCallback;
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.adapters.StickyAdapter.VerticalSpaceItemDecoration;
import com.dalnenia.nunchee.fx.core.database.Models.FXUserOptions;
import com.dalnenia.nunchee.fx.core.datamodels.FXActivityResultModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXDataObject;
import com.dalnenia.nunchee.fx.core.datamodels.FXError;
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse;
import com.dalnenia.nunchee.fx.core.datamodels.fxcommerce.FXCommerceGatewayPlan;
import com.dalnenia.nunchee.fx.core.datamodels.fxcommerce.FXCommerceOrder;
import com.dalnenia.nunchee.fx.core.datamodels.fxcommerce.FXCommerceOrderGateway;
import com.dalnenia.nunchee.fx.core.datamodels.fxcommerce.FXCommercePrice;
import com.dalnenia.nunchee.fx.core.datamodels.fxcommerce.FXCommerceProducts;
import com.dalnenia.nunchee.fx.core.datamodels.fxcommerce.PaymentGateway;
import com.dalnenia.nunchee.fx.core.datamodels.fxcommerce.PaymentProduct;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText;
import com.dalnenia.nunchee.fx.core.di.fragment.NuncheeFragment;
import com.dalnenia.nunchee.fx.core.reactive.RxScheduler;
import com.dalnenia.nunchee.fx.core.reactive.RxSchedulerExtKt;
import com.dalnenia.nunchee.fx.core.repository.FxRepository;
import com.dalnenia.nunchee.fx.core.repository.FxUserOptionsRepositoryExtKt;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.LocalizedString;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.commerce.PaymentProductMapper;
import com.dalnenia.nunchee.fx.core.views.image.ImageLoader;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import retrofit2.Call;

public class SecondFragment extends NuncheeFragment {

    private static final String TAG = "SecondFragment";

    /**
     * serializedExtras and finishTrigger are passed unchanged into every PlanResultDialog; within
     * this class actorID is only saved and restored.
     */
    private String actorID, serializedExtras, finishTrigger;

    private SecondFXCommerceConfiguration configuration;
    /**
     * The raw parcelable from the arguments; it is read only to build configuration on first
     * creation and is not saved, so after a restore it stays null.
     */
    private FxBaseModuleConfiguration stringConfiguration;

    private View rootView;
    private View background;
    private TextView titleTV;
    private TextView subtitleTV;
    private View contentPlan;
    private View noResult;
    /**
     * Cleared in onDestroyView, so a user-option update still pending at that point is disposed
     * and its result dialog is not shown.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Inject FxRepository<FXUserOptions> fxUserOptionsRepository;
    @Inject RxScheduler scheduler;
    @Inject ImageLoader imageLoader;
    private TextView txtTitleError;
    private TextView txtDescriptionError;

    /**
     * Filled together with skuList by getDataFromCommerceHost, one SKU per kept product; setting
     * it to null before showProducts is how the code asks for the empty-result panel.
     */
    private ArrayList<FXCommerceProducts> products;
    private ArrayList<String> skuList;

    /**
     * Created only by showProducts when the Google Play gateway is configured, and null otherwise,
     * which is why onDestroy and the receiver test it.
     */
    private BillingHelper billingHelper;
    /**
     * A new listener is made for each Google Play click so that the clicked product, with its
     * single gateway, is still at hand when the receipt is sent.
     */
    private class PurchaseFinishedListener implements IabHelper.OnIabPurchaseFinishedListener{
        private PaymentProduct paymentProduct;

        PurchaseFinishedListener(PaymentProduct paymentProduct){
            this.paymentProduct=paymentProduct;
        }
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase info) {
            // Drops the result once the fragment has no activity, since the dialog needs its
            // fragment manager.
            if (getActivity() == null) return;
            // cuando el usuario cancela el pago
            if(result.getResponse() == -1005) return;
            // Every non-cancel result reaching this overload opens the dialog with code 1, the
            // same code used for service errors, while 0 is used only after a receipt is accepted.
            PlanResultDialog.newInstance(1,finishTrigger,serializedExtras,configuration).show(getActivity().getFragmentManager(), "");
            TransitionsIntents.stopLoading();
        }

        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase info, Intent data) {
            // Reads the purchase JSON from the INAPP_PURCHASE_DATA extra and forwards it with the
            // product, so the order is recorded on the commerce service.
            sendRecibe(data.getStringExtra("INAPP_PURCHASE_DATA"), paymentProduct);
        }
    }

    public static SecondFragment newInstance(FxBaseModuleConfiguration config,
                                                   final String actorID,
                                                   final String serializedExtras,
                                                   final String intentFilter,
                                                   final String finishTrigger) {
        SecondFragment fragment = new SecondFragment();

        /*
         * Create fragment arguments to pass to the fragment.
         */
        final Bundle arguments = new Bundle();
        arguments.putString("actorID", actorID);
        arguments.putString("serializedExtras", serializedExtras);
        arguments.putString("finishTrigger", finishTrigger);
        // intentFilter is stored here but nothing in this class reads it back.
        arguments.putString("intentFilter", intentFilter);
        // The arguments hold the base module configuration, while saved state keeps the converted
        // SecondFXCommerceConfiguration under the same key.
        arguments.putParcelable("configuration", config);

        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the typed configuration lets restoreInstance skip the Jackson conversion done on
        // first creation.
        outState.putParcelable("configuration", configuration);
        outState.putString("actorID", actorID);
        outState.putString("serializedExtras", serializedExtras);
        outState.putString("finishTrigger", finishTrigger);
    }

    /**
     * Restores the fragment's state.
     *
     * @param bundle the {@link Bundle} containing the fragment latest state.
     */
    private void restoreInstance(Bundle bundle) {
        LogUtils.e(TAG,"restoreInstance");
        // Restore the fragment's state as needed from arguments passed.
        configuration = bundle.getParcelable("configuration");
        actorID = bundle.getString("actorID");
        serializedExtras = bundle.getString("serializedExtras");
        finishTrigger = bundle.getString("finishTrigger");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Locks the host activity to portrait whenever this view is created.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        inflateViews(inflater, container);

        // First creation reads the arguments; a recreated fragment takes its values from the saved
        // state instead.
        if (savedInstanceState == null) {
            // Loading starts before the network fetch and is stopped by whichever callback
            // finishes the flow.
            TransitionsIntents.startLoading();
            Bundle bundle = getArguments();
            if(bundle != null){
                actorID = bundle.getString("actorID");
                serializedExtras = bundle.getString("serializedExtras");
                finishTrigger = bundle.getString("finishTrigger");
                stringConfiguration = bundle.getParcelable("configuration");
                try {
                    // Converts the base config into the typed class by writing it to JSON and
                    // reading it back. On IOException the error is only printed, configuration
                    // stays null and loadViewInformation is not run.
                    ObjectMapper objectMapper = new ObjectMapper();
                    String dataJsonString = objectMapper.writeValueAsString(this.stringConfiguration.getBaseConfig());
                    configuration = objectMapper.readValue(dataJsonString,SecondFXCommerceConfiguration.class);
                    loadViewInformation();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            TransitionsIntents.startLoading();
            // This means that this activity is running from a configuration change, and we can restore it's state.
            LogUtils.e(TAG,"instance != null");
            restoreInstance(savedInstanceState);
            // Products are not saved, so a recreated fragment fetches them again through
            // loadViewInformation; without a saved configuration the views stay unfilled.
            if (configuration != null) {
                loadViewInformation();
            }
        }

        // Sends a setResultModel broadcast with result code 2 and request code 9001 on every view
        // creation, tagging it with the hash code of the host activity class as ACTIVITY_ID.
        FXActivityResultModel activityResultModel = new FXActivityResultModel();
        activityResultModel.setResultCode(2);
        activityResultModel.setRequestCode(9001);
        Intent localIntent = new Intent("setResultModel");
        localIntent.putExtra("extras", activityResultModel);
        localIntent.putExtra("ACTIVITY_ID", getActivity().getClass().hashCode());
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(localIntent);

        return rootView;
    }

    private void inflateViews(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment returns this view and the framework attaches
        // it.
        rootView = inflater.inflate(R.layout.fragment_second, container, false);
        noResult = rootView.findViewById(R.id.no_result);
        contentPlan = rootView.findViewById(R.id.m_container);
        this.background = rootView.findViewById(R.id.contraint_background);

        titleTV = rootView.findViewById(R.id.titleTV);
        subtitleTV = rootView.findViewById(R.id.subtitleTV);
        txtTitleError = rootView.findViewById(R.id.txt_error_title);
        txtDescriptionError = rootView.findViewById(R.id.txt_error_description);
        // The error panel stays hidden until showProducts finds nothing to display.
        noResult.setVisibility(View.GONE);
    }

    private void loadViewInformation() {
        titleTV.setText(LocalizedString.getLocalizedString(configuration.getTitleText()));
        titleTV.setTextColor(Utilities.getColor(20004));
        NuncheeThemes.applyStyle(titleTV, "FONT_REGULAR_SEMIBOLD", "H2"); //El primer valor es el nombre de la fuente y el segundo es el tamaño de fuente

        subtitleTV.setText(LocalizedString.getLocalizedString(configuration.getSubtitleText()));
        subtitleTV.setTextColor(Utilities.getColor(20004));
        NuncheeThemes.applyStyle(subtitleTV, "FONT_REGULAR_SEMIBOLD", "H3"); //El primer valor es el nombre de la fuente y el segundo es el tamaño de fuente

        // Error texts go through Utilities.getStringFromHash, while the title and subtitle go
        // through LocalizedString.
        txtTitleError.setText(Utilities.getStringFromHash(configuration.getErrorTitleText()));
        txtDescriptionError.setText(Utilities.getStringFromHash(configuration.getErrorDescriptionText()));

        // Runs last because the fetch callbacks touch the views bound above.
        getDataFromCommerceHost();
    }

    @Override
    public void eventRefresh() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (billingHelper != null){
            billingHelper.onDestroy();
        }
        unregisterReceiver();
    }

    private void onGooglePlayProductClicked(PaymentProduct product){
        // Returns without a purchase when the list is empty or the product has no gateway.
        if(products == null || products.isEmpty() || product.getGateways() == null) return;
        // The receiver must be registered before the purchase starts so the activity result can
        // reach billingHelper.
        onRegisterReceiver();
        billingHelper.onBuySuscription(new PurchaseFinishedListener(product),
                product.getGateways());
    }
    /**
     * Called once BillingHelper has queried the store for skuList. A failed query falls back to
     * the unpriced list when carrier billing is configured, and otherwise to the empty panel. On
     * success each plan whose SKU has details gets the store description, price and currency. For
     * example, one product with a Google plan whose SKU has details sets hasItems and the list is
     * built, while no priced SKU and no carrier billing clears products.
     */
    IabHelper.QueryInventoryFinishedListener mQueryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            // The listener can fire after the user has left, so it stops when there is no activity
            // or view; updateViewWithProductsList needs the view.
            if ((getActivity() == null) || (getActivity().isFinishing()) || (getView() == null)) return;
            boolean isEnabledTelefonicaCB = false;
            for (String gateway: configuration.getGateways()) {
                if(gateway.equals(KnownGateways.TelefonicaCB.getRealValue())){
                    isEnabledTelefonicaCB = true;
                    break;
                }
            }
            if (result.isFailure()) {
                TransitionsIntents.stopLoading();
                if(isEnabledTelefonicaCB){
                    updateViewWithProductsList();
                } else {
                    products = null;
                    showProducts();
                }
                return;
            }
            boolean hasItems = false;
            // Products have at most one gateway after filtering, so the short description is
            // written once per priced product.
            for (FXCommerceProducts product : products) {
                if(product == null || product.getGateways() == null)
                    continue;
                for (FXCommerceGatewayPlan gateway : product.getGateways()) {
                    SkuDetails skuDetails = inventory.getSkuDetails(gateway.getSku());
                    if(skuDetails == null || skuDetails.getDescription() == null)
                        continue;
                    // Plans can come from the service without a price object, so one is created
                    // before the amount and currency are set.
                    if(gateway.getPrice() == null)
                        gateway.setPrice(new FXCommercePrice());
                    product.getDescription().setShortDescription(new NuncheeText(skuDetails.getDescription()));
                    gateway.getPrice().setAmount(skuDetails.getPrice());
                    gateway.getPrice().setCurrency(skuDetails.getPriceCurrencyCode());
                    hasItems = true;
                }
            }
            if(hasItems){
                updateViewWithProductsList();
            } else if(isEnabledTelefonicaCB){
                updateViewWithProductsList();
            } else {
                products = null;
                showProducts();
            }
        }
    };

    /**
     * Chooses among three outcomes: the empty panel when there are no products, a store query when
     * Google Play is configured, or a direct render for the other gateways.
     */
    public void showProducts() {
        if ((getActivity() == null) || (getActivity().isFinishing())) return;
        if(products == null || products.isEmpty()){
            noResult.setVisibility(View.VISIBLE);
            contentPlan.setVisibility(View.GONE);
            TransitionsIntents.stopLoading();
            return;
        }
        boolean isEnabledGoogleIAP = false;
        for (String gateway: configuration.getGateways()) {
            if(gateway.equals(KnownGateways.GooglePlay.getRealValue())){
                isEnabledGoogleIAP = true;
                break;
            }
        }
        if(isEnabledGoogleIAP){
            // Rendering is deferred to mQueryFinishedListener, yet the content panel below is
            // shown right away. Every call creates a new helper and starts a new query.
            billingHelper = new BillingHelper(getActivity(), mQueryFinishedListener, skuList);
        } else{
            updateViewWithProductsList();
        }
        noResult.setVisibility(View.GONE);
        contentPlan.setVisibility(View.VISIBLE);
    }

    private void updateViewWithProductsList(){
        // An empty list is turned into null so the call to showProducts shows the empty panel and
        // stops loading.
        if (products == null || products.size() <= 0) {
            products = null;
            showProducts();
        } else {
            // requireView throws IllegalStateException when the view is gone, so callers check
            // getView first.
            ViewPager2 productsVP = requireView().findViewById(R.id.productsVP);
            RecyclerView productsRV = requireView().findViewById(R.id.productsRV);

            // Display mode 1 gives a horizontal pager and 2 a vertical list; any other value
            // changes neither view's visibility.
            if(configuration.getDisplayMode() == 1){
                productsVP.setVisibility(View.VISIBLE);
                productsRV.setVisibility(View.GONE);
                setupHorizontalViewPager(productsVP);
            } else if(configuration.getDisplayMode() == 2){
                productsVP.setVisibility(View.GONE);
                productsRV.setVisibility(View.VISIBLE);
                setupVerticalRecyclerView(productsRV);
            }
        }
        // Loading stops in both branches.
        TransitionsIntents.stopLoading();
    }

    /**
     * Maps the filtered products into PaymentProduct items. A click goes to Google Play billing
     * when the gateway type matches, and to the carrier-billing broadcast for any other non-null
     * type.
     */
    private ProductsAdapter createProductsAdapter() {
        return new ProductsAdapter(PaymentProductMapper.transform(products), imageLoader, configuration, product -> {
            PaymentGateway paymentGateway = product.getGateways();
            if(paymentGateway == null)return;
            String gatewayType = paymentGateway.getType();
            if(gatewayType == null)return;
            if(gatewayType.equals(KnownGateways.GooglePlay.getRealValue())){
                onGooglePlayProductClicked(product);
            } else {
                onTelefonicaCBProductClicked(product);
            }
        });
    }

    private void onTelefonicaCBProductClicked(PaymentProduct product){
        try {
            Intent intent = new Intent("com.dalnenia.nunchee.fx.payment.cl.telefonica.carrierbilling");
            ObjectMapper objectMapper = new ObjectMapper();
            // With FAIL_ON_EMPTY_BEANS off, a nested object with no serialisable properties
            // becomes an empty JSON object instead of throwing.
            objectMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
            intent.putExtra("extras", objectMapper.writeValueAsString(product));
            // If serialisation fails, nothing is sent and the user gets no feedback.
            LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent);
        } catch (JsonProcessingException ignored) { }
    }

    private void setupHorizontalViewPager(ViewPager2 viewPager2) {
        final ProductsAdapter adapter = createProductsAdapter();

        // Both dimensions are used only by the page transformer to pull the side pages inward.
        final float pageOffset = getResources().getDimensionPixelSize(R.dimen.view_pager_offset);
        final float pageMargin = getResources().getDimensionPixelSize(R.dimen.view_pager_margin);

        viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager2.setAdapter(adapter);
        // Clipping is turned off and three offscreen pages are kept, so the shifted neighbour
        // pages are laid out and drawn inside the visible area.
        viewPager2.setClipChildren(false);
        viewPager2.setClipToPadding(false);
        viewPager2.setOffscreenPageLimit(3);
        viewPager2.setPageTransformer((view, position) -> {
            // Moves each page against its position. With an offset of 40 px and a margin of 16 px,
            // the page at position 1 shifts by -96 px and the one at -1 by +96 px. The sign is
            // reversed for RTL, and with the orientation set above only the horizontal branch is
            // taken.
            float offset = position * -(2 * pageOffset + pageMargin);
            if (viewPager2.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL) {
                if (ViewCompat.getLayoutDirection(viewPager2) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                    view.setTranslationX(-offset);
                } else {
                    view.setTranslationX(offset);
                }
            } else {
                view.setTranslationY(offset);
            }
        });
    }

    private void setupVerticalRecyclerView(RecyclerView recyclerView) {
        final ProductsAdapter adapter = createProductsAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Adds the small core spacing between rows of the vertical list.
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.core_spacing_small)));
        recyclerView.setAdapter(adapter);
    }

    private void getDataFromCommerceHost(){
        // Both lists are reset before the request, so a failed call leaves them empty instead of
        // holding stale items.
        this.products = new ArrayList<>();
        this.skuList = new ArrayList<>();
        final FXServiceManager FxServiceManager = new FXServiceManager();
        FxServiceManager.setupRestClient(getContext());
        FxServiceManager.getCOMMERCE().getProducts()
                .enqueue(new FXNuncheeServicesCallback<FXDataObject<FXCommerceProducts>>() {
                    @Override
                    public void onSuccess(Call<FXResponse<FXDataObject<FXCommerceProducts>>> call, FXResponse<FXDataObject<FXCommerceProducts>> response) {
                        // Keeps only products that have a plan whose type equals a configured
                        // gateway. Plans are tried in order, and the first match replaces the
                        // product's gateways with that single plan. The labeled break then moves
                        // on to the next product. For example, plans [GooglePlay sku A, carrier
                        // sku B] with only the carrier gateway configured keep the product with
                        // plan B and add B to skuList. Products with no match are dropped. The
                        // loop variable shadows the field, hence SecondFragment.this.
                        for (FXCommerceProducts products:response.getData().getItemsList()) {
                            // check if the product is supported by any of the gateways
                            supported:
                            for (FXCommerceGatewayPlan plan : products.getGateways()) {
                                for (String gateway: configuration.getGateways()) {
                                        if(plan.getType().equals(gateway)){
                                            products.setGateways(new FXCommerceGatewayPlan[]{plan});
                                            SecondFragment.this.products.add(products);
                                            SecondFragment.this.skuList.add(plan.getSku());
                                            break supported;
                                        }
                                }
                            }
                        }
                        SecondFragment.this.showProducts();
                    }

                    @Override
                    public void onError(Call<FXResponse<FXDataObject<FXCommerceProducts>>> call, FXError error) {
                        if (getActivity() == null) return;
                        // A service error opens the result dialog with code 1 instead of the list.
                        PlanResultDialog.newInstance(1,finishTrigger,serializedExtras,configuration).show(getActivity().getFragmentManager(), "");
                        TransitionsIntents.stopLoading();
                    }

                    @Override
                    public void onFailure(Call<FXResponse<FXDataObject<FXCommerceProducts>>> call, Throwable t) {
                        t.printStackTrace();
                        if (getActivity() == null) return;
                        // After a network failure the lists are still empty, so showProducts shows
                        // the empty panel before the no-internet dialog opens.
                        SecondFragment.this.showProducts();
                        Utilities.dialogNoInternet(getActivity().getSupportFragmentManager());
                    }
                });
    }

    // region recibe ------------------------------------------------------------------------------------------------------------
    private void sendRecibe(String receiptData, PaymentProduct product) {
        final FXServiceManager FxServiceManager = new FXServiceManager();
        FxServiceManager.setupRestClient(getContext());

       // Gson parses the purchase JSON into a flat string map that becomes the order's receipt
       // data.
       HashMap<String, String> hashMapReceiptData = new Gson().fromJson(receiptData, new TypeToken<HashMap<String, String>>(){}.getType());
       // Builds the order from the product's single gateway type and SKU plus the receipt, and
       // wraps it in an FXResponse as the request body.
       FXCommerceOrderGateway order = new FXCommerceOrderGateway(product.getGateways().getType(), product.getGateways().getSku(), hashMapReceiptData);
       FXCommerceOrder orderCommerce = new FXCommerceOrder(product.get_id(), order);
       FXResponse fxResponse = new FXResponse();
       fxResponse.setData(orderCommerce);

        // log
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            // The full request body is logged at debug level.
            Log.d(TAG, "sendRecibe: " + objectMapper.writeValueAsString(fxResponse));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        // start loading
        TransitionsIntents.startLoading();

        FxServiceManager.getCOMMERCE().postOrderReceipt(fxResponse)
                .enqueue(new FXNuncheeServicesCallback<Boolean>() {
                    @Override
                    public void onSuccess(Call<FXResponse<Boolean>> call, FXResponse<Boolean> response) {
                        // On acceptance, the configured preference key is set to true in the
                        // stored user options, or in new options when none are stored. Only after
                        // the repository has stored did_subscription does the success dialog with
                        // code 0 appear.
                        FXUserOptions userOptionsStored = FXUserOptions.getUserOptions();

                        if (configuration != null && configuration.getPreferenceKey() != null) {
                            if (userOptionsStored == null || FXUserOptions.getUserOptions() == null) {
                                FXUserOptions currentUserOptions = new FXUserOptions();
                                HashMap hashMap = new HashMap<>();
                                hashMap.put(configuration.getPreferenceKey(), true);
                                currentUserOptions.setUserOptions(hashMap);
                                FXUserOptions.addUserOptions(currentUserOptions);
                            } else {
                                userOptionsStored.getUserOptionsHash().put(configuration.getPreferenceKey(), true);
                                FXUserOptions.addUserOptions(userOptionsStored);
                            }
                        }
                        // The subscription is held in compositeDisposable so it is disposed with
                        // the view.
                        compositeDisposable.add(
                                RxSchedulerExtKt.applyScheduler(
                                        FxUserOptionsRepositoryExtKt.updateWithUserOption(fxUserOptionsRepository, "did_subscription", true),
                                        scheduler)
                                .subscribe(new Action() {
                                    @Override
                                    public void run() throws Exception {
                                        if (getActivity() == null) return;
                                        PlanResultDialog.newInstance(0,finishTrigger,serializedExtras,configuration).show(getActivity().getFragmentManager(), "");
                                        TransitionsIntents.stopLoading();
                                    }
                                }));
                    }

                    @Override
                    public void onError(Call<FXResponse<Boolean>> call, FXError error) {
                        if (getActivity() == null) return;
                        PlanResultDialog.newInstance(1,finishTrigger,serializedExtras,configuration).show(getActivity().getFragmentManager(), "");
                        TransitionsIntents.stopLoading();
                    }

                    @Override
                    public void onFailure(Call<FXResponse<Boolean>> call, Throwable t) {
                        t.printStackTrace();
                        if (getActivity() == null) return;
                        // A network failure re-runs showProducts, which with Google Play
                        // configured builds a new BillingHelper and queries the store again.
                        SecondFragment.this.showProducts();
                        Utilities.dialogNoInternet(getActivity().getSupportFragmentManager());
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes pending work tied to this view; the container can be reused if the view is
        // recreated.
        compositeDisposable.clear();
    }

    // region functions used by IAP
    private final BroadcastReceiver
            myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only on ON_ACTIVITY_RESULT broadcasts that carry extras while a billing helper
            // exists, passing the request code, result code and data on so the helper can finish
            // the purchase.
            if(intent.getAction().equalsIgnoreCase("ON_ACTIVITY_RESULT") && billingHelper != null && intent.getParcelableExtra("ON_ACTIVITY_RESULT_EXTRAS") != null) {
                FXActivityResultModel activityResultModel = intent.getParcelableExtra("ON_ACTIVITY_RESULT_EXTRAS");
                billingHelper.onActivityResult(activityResultModel.getRequestCode(), activityResultModel.getResultCode(), activityResultModel.getData());
            }
        }
    };
    public void onRegisterReceiver() {
        // Unregistering first stops repeated purchase clicks from registering the same receiver
        // twice.
        unregisterReceiver();
        IntentFilter ifilter = new IntentFilter("ON_ACTIVITY_RESULT");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(myReceiver, ifilter);
    }
    public void unregisterReceiver(){
        if (myReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(myReceiver);
        }
    }
}
