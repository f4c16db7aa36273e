/*
 * A fragment that shows trivia items as a horizontal pager of cards. The card at the centre is
 * drawn full size and its neighbours are scaled down. It talks to the rest of the app only through
 * local broadcasts that carry an item serialized with Gson under the key "extras". onCreateView
 * must run first: it binds every lateinit view, wires the adapter and listeners, then creates the
 * presenter, attaches it and hands it the fragment arguments. After that the presenter drives the
 * screen through the view callbacks. Page changes and onResume call back into the presenter to
 * check item status and refresh the token.
 */
package com.dalnenia.nunchee.fx.trivias.ui.trivias.list

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration
import com.dalnenia.nunchee.fx.core.datamodels.FXTrivias.list.Item
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment
import com.dalnenia.nunchee.fx.trivias.R
import com.dalnenia.nunchee.fx.trivias.utilities.OnItemClickListener

/**
 * Acts as the presenter's view and as the listener for card clicks, layout changes and page
 * changes of the pager.
 */
class TriviasListFragment : NuncheeBaseFragment() , ITriviasListView,  View.OnLayoutChangeListener,
        OnItemClickListener, RecyclerViewPager.OnPageChangedListener {

    /**
     * Reads the tapped adapter item, serializes it to JSON and broadcasts the quizRanking action.
     * When the fragment has no context, nothing is sent.
     */
    override fun onItemClickLisnter(view: View, position: Int) {
        context?.let {
            val data=  mAdapter.getItemByPosition(position);
            val gson = Gson().toJson(data)
            val argumentos = Bundle()
            argumentos.putString("extras", gson)

            val intent = Intent(

                    "com.dalnenia.nunchee.fx.quiz.quizRanking"
            )

            intent.putExtras(argumentos)

            LocalBroadcastManager.getInstance(it).sendBroadcast(intent)

        }
    }

    /**
     * Sets the starting scale of the side cards after a layout pass, before any scroll has
     * happened. With fewer than three children, the one child that is not current is shrunk: child
     * 1 when the pager is at position 0, otherwise child 0. With three or more children, children
     * 0 and 2 are shrunk, and the middle child is left at full size.
     */
    override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, buttom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldButtom: Int) {

        if (recycler_view_pager.childCount <3){

            if (recycler_view_pager.getChildAt(1) != null) {
                if (recycler_view_pager.currentPosition === 0) {

                    val v0 = recycler_view_pager.getChildAt(1)
                    v0?.scaleY = 0.9f
                    v0?.scaleX = 0.9f
                } else {

                    val v1 = recycler_view_pager.getChildAt(0)
                    v1?.scaleY = 0.9f
                    v1?.scaleX = 0.9f
                }
            }

        }else {
            if (recycler_view_pager.getChildAt(0) != null) {

                val v0 = recycler_view_pager.getChildAt(0)
                v0?.scaleY = 0.9f
                v0?.scaleX = 0.9f
            }
            if (recycler_view_pager.getChildAt(2) != null) {

                val v2 = recycler_view_pager.getChildAt(2)
                v2?.scaleY = 0.9f
                v2?.scaleX = 0.9f
            }
        }

    }

    /**
     * Every lateinit field is assigned in onCreateView. A view callback that runs before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: TriviasListPresenter
    lateinit var recycler_view_pager: RecyclerViewPager
    lateinit var mAdapter: TriviasListAdapter
    lateinit var progress_bar:ProgressBar
    lateinit var card_view_action: CardView
    lateinit var linearLayoutEmptyContent: LinearLayout
    lateinit var text_button_action: TextView
    lateinit var textViewTermsAndConditions:TextView
    var mView: View? = null

    companion object {

        var QUIZ = "quiz"
        var POLL="poll"

        /**
         * Packs the module configuration and the string options into the fragment arguments.
         * onCreateView passes that bundle unchanged to the presenter's getDataConfigurationView.
         */
        fun newInstance(configuration: FxBaseModuleConfiguration?,
                        actorId: String?, serializedExtras: String? , intentFilter: String? , finishTrigger : String?):
                TriviasListFragment {

            val fragment = TriviasListFragment()
            val arguments = Bundle()
            arguments.putParcelable("configuration", configuration)
            arguments.putString("actorID", actorId)
            arguments.putString("serializedExtras", serializedExtras)
            arguments.putString("intentFilter", intentFilter)
            arguments.putString("finishTrigger", finishTrigger )
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View? {

        mView = inflater.inflate(R.layout.fragment_trivias_list, container, false)

        // activity!! throws if the fragment is not attached to an activity when the view is
        // created.
        mAdapter = TriviasListAdapter(activity!!)
        mAdapter.setOnItemClickListener(this)

        textViewTermsAndConditions=mView?.findViewById<TextView>(R.id.textViewTermsAndConditions) as TextView
        // Tapping the terms text broadcasts the terms-and-conditions drawer action. It sends no
        // extras.
        textViewTermsAndConditions.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent("DrawerProp.Item.TerminosCondiciones")
                 LocalBroadcastManager.getInstance(context!!)
                        .sendBroadcast(intent)


            }
        })



        recycler_view_pager = mView?.findViewById<RecyclerViewPager>(R.id.recycler_view_pager) as RecyclerViewPager
        recycler_view_pager.setHasFixedSize(true)

        text_button_action=mView?.findViewById<TextView>(R.id.text_view_action) as TextView

        linearLayoutEmptyContent= mView?.findViewById<LinearLayout>(R.id.linearLayoutEmptyContent) as LinearLayout
        card_view_action=mView?.findViewById<CardView>(R.id.card_view_action) as CardView
        card_view_action.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // The presenter decides whether the item on the current page counts as active. An
                // active item only gets the "already answered" toast. Otherwise the item must have
                // at least one question before the showQuiz broadcast is sent.
                if(!mPresenter.itemIsActive(recycler_view_pager.currentPosition)) {
                    val mArguments = Bundle()

                    val mItem =  mAdapter.getItemByPosition(recycler_view_pager.currentPosition);
                    if(mItem.questions.size > 0) {
                        // The class is passed explicitly so the JSON is built from the Item type.
                        val toJsonItem = Gson().toJson(mItem, Item::class.java)
                        val intent = Intent("com.dalnenia.nunchee.fx.quiz.showQuiz")
                        mArguments.putString("extras", toJsonItem)
                        intent.putExtras(mArguments)
                        LocalBroadcastManager.getInstance(context!!)
                                .sendBroadcast(intent)
                    }else {
                        shoeSimpleMessageToast("Esta trivia, actualmente, no tienen preguntas asociadas")
                    }
                }else{
                    shoeSimpleMessageToast("Ya has respondido esta trivia");
                }

            }
        })


        progress_bar=mView?.findViewById<ProgressBar>(R.id.progress_bar_loader)!!
        recycler_view_pager.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        recycler_view_pager.adapter = mAdapter


        // 移动缩放效果
        recycler_view_pager.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Rescales and fades every visible child on each scroll so that a card grows as it
            // nears the centre slot. padding is the gap that centres one card. For example, with a
            // pager 1000 wide and cards 800 wide, padding is 100. A card moving left with left =
            // -300 gets rate 0.5 and scale 0.95, and at left = -700 it reaches 0.9. A card on the
            // right with left = 500 gets rate (1000-100-500)/800 = 0.5 and scale 0.95. Cards
            // outside both ranges stay at 0.9.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val childCount = recycler_view_pager.childCount
                // Returns early while the pager has no children, since there is no card width to
                // measure.
                val width = recycler_view_pager.getChildAt(0)?.width ?: return
                val padding = (recycler_view_pager.width - width) / 2
                for (j in 0 until childCount) {
                    val v = recycler_view_pager.getChildAt(j)
                    //往左 从 padding 到 -(v.getWidth()-padding) 的过程中，由大到小
                    val rate: Float
                    val scale: Float
                    if (v!!.left <= padding) {
                        if (v.left >= padding - v.width) {
                            rate = (padding - v.left) * 1f / v.width
                            scale = 1 - rate * 0.1f
                            v.scaleY = scale
                            v.scaleX = scale
                            v.alpha = scale
                        } else {
                            //不在中间
                            v.scaleY = 0.9f
                            v.scaleX = 0.9f
                            v.alpha = 0.9f
                        }
                    } else {
                        //往右 从 padding 到 recyclerView.getWidth()-padding 的过程中，由小到大
                        if (v.left <= recycler_view_pager.width - padding) {
                            rate = (recycler_view_pager.width - padding - v.left) * 1f / v.width
                            scale = 0.9f + 0.1f * rate
                            v.scaleY = scale
                            v.scaleX = scale
                            v.alpha = scale
                        } else {
                            //不在中间
                            v.scaleY = 0.9f
                            v.scaleX = 0.9f
                            v.alpha = 0.9f
                        }
                    }
                }
            }
        })

        // The layout listener sets the first scales and the page listener reports page changes to
        // the presenter.
        recycler_view_pager.addOnLayoutChangeListener(this)
        recycler_view_pager.addOnPageChangedListener(this)

        // The presenter is created only after all views are bound, because attaching it and
        // loading the configuration may call back into them at once.
        mPresenter = TriviasListPresenter(activity!!)
        mPresenter.attachView(this)
        mPresenter.getDataConfigurationView(arguments)
        showLoader()
        return mView
    }

    /**
     * Asks for a token refresh on every resume, so the data is checked again when the user comes
     * back.
     */
    override fun onResume() {
        super.onResume()
        eventRefresh()
    }

    override fun eventRefresh() {
        // Skips the refresh while the presenter reports no attached view.
        if (mPresenter.isViewAttached) {
            mPresenter.refreshToken()
        }
    }

    override fun shoeSimpleMessageToast(message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Broadcasts the trivia authentication action with an empty extras bundle.
     */
    override  fun sendTransitionsView() {
        context?.let {
            val argumentos = Bundle()
            val intent = Intent(

                    "DrawerProp.Item.TriviasAuthentication"
            )

            intent.putExtras(argumentos)

            LocalBroadcastManager.getInstance(it).sendBroadcast(intent)

        }
    }

    override fun setDataConfigurationView(configuration: TriviasListConfiguration) {


        if (mAdapter != null)
            mAdapter.setConfiguration(configuration)


        // The same theme colour id tints the action card background here and the terms text below.
        card_view_action.background.setColorFilter(NuncheeThemes.getColor(20001), PorterDuff.Mode.SRC_IN)


        // The button label and its style are applied only when the configuration's button map has
        // a "text" entry. Otherwise the label from the layout stays.
        if (configuration.button["text"] != null) {

            text_button_action.text=configuration.button["text"]
            NuncheeThemes.applyStyle(this.text_button_action,"FONT_REGULAR","H4")
        }

        textViewTermsAndConditions.setTextColor(NuncheeThemes.getColor(20001))
        NuncheeThemes.applyStyle(this.textViewTermsAndConditions,"FONT_REGULAR","H4")

    }

    /**
     * Fades the pager and the action card out over 1200 ms, and hides the empty-content block at
     * once.
     */
    override fun hideData() {
        recycler_view_pager.animate().alpha(0f).setDuration(1200);
        card_view_action.animate().alpha(0f).setDuration(1200);
        linearLayoutEmptyContent.alpha=0f
    }

    /**
     * Fades the content back in. The empty-content block is set to GONE so it no longer takes up
     * layout space.
     */
    override fun showData() {
        linearLayoutEmptyContent.alpha=0f
        recycler_view_pager.animate().alpha(1f).setDuration(1200);
        card_view_action.animate().alpha(1f).setDuration(1200);
        linearLayoutEmptyContent.visibility=View.GONE
        textViewTermsAndConditions.animate().alpha(1f).setDuration(1200);

    }

    /**
     * Both loader methods fade the progress bar to alpha 0. This one does it over 10 seconds and
     * hideLoader does it over 600 ms.
     */
    override fun showLoader() {
        progress_bar.animate().alpha(0f).setDuration(10000);
        linearLayoutEmptyContent.alpha=0f
    }

    override fun hideLoader() {
        progress_bar.animate().alpha(0f).setDuration(600);
        linearLayoutEmptyContent.alpha=0f

    }

    /**
     * Replaces the adapter's items and redraws the whole list with notifyDataSetChanged, then
     * fades out the loader.
     */
    override fun setData(items: List<Item>) {

        mAdapter.setData(items)
        mAdapter.notifyDataSetChanged()
        hideLoader()
    }

    /**
     * Lets the presenter read the item at a pager position from the adapter.
     */
    override fun getDataFromAdapter(position: Int): Item {
        return     mAdapter.getItemByPosition(position);
    }

    /**
     * Changes only the card's alpha. The click listener stays in place whichever of these two
     * methods is called.
     */
    override fun enableButton() {
        card_view_action.animate().alpha(1f).setDuration(600);
    }

    override fun desableButton() {
        card_view_action.animate().alpha(0.4f).setDuration(600);
    }

    /**
     * Shows the empty-data block at partial opacity, 0.4.
     */
    override fun showEmptyDataMessage() {
        linearLayoutEmptyContent.animate().alpha(0.4f).setDuration(600);
    }

    /**
     * Logs the move and asks the presenter to re-check the item on the new page. That check may
     * enable or disable the action button.
     */
    override fun OnPageChanged(oldPosition: Int, newPosition: Int) {
        println("oldPosition: $oldPosition - newPosition $newPosition")
        mPresenter.verifyItemStatus(newPosition);
    }

}
