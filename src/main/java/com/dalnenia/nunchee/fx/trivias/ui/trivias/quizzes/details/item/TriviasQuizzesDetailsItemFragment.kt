/*
 * Shows one trivia question as a page, with a title from the question's meta, a RecyclerView of
 * its answers and an optional countdown. Arguments set in newInstance are read in onCreate, and
 * onCreateView builds the view. onResume starts the timer, and onPause stores the milliseconds
 * left in the activity's private preferences so the next start resumes from them. A tapped answer
 * or an expired timer is reported through TriviasCallback with this page's index, and an EventBus
 * "2" stops the timer.
 */
package com.dalnenia.nunchee.fx.trivias.ui.trivias.quizzes.details.item

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalnenia.nunchee.fx.core.datamodels.FXTrivias.list.Answer
import com.dalnenia.nunchee.fx.core.datamodels.FXTrivias.list.Meta_
import com.dalnenia.nunchee.fx.core.datamodels.FXTrivias.list.Question
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes
import com.dalnenia.nunchee.fx.trivias.R
import com.dalnenia.nunchee.fx.trivias.ui.trivias.quizzes.details.TriviasQuizzesDetailsConfiguration
import com.dalnenia.nunchee.fx.trivias.utilities.OnItemClickListener
import com.dalnenia.nunchee.fx.trivias.utilities.TriviasCallback

import java.util.NoSuchElementException
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TriviasQuizzesDetailsItemFragment : Fragment(), OnItemClickListener {
    companion object {
        val DATA = "data"
        val CONFIGURATION = "configuration"
        fun newInstance(
            positonInArray: Int, question: Question,
            callback: TriviasCallback, configuration: TriviasQuizzesDetailsConfiguration
        ): TriviasQuizzesDetailsItemFragment =
            TriviasQuizzesDetailsItemFragment().apply {
                // The callback is set on the instance, not in the Bundle, so only fragments built
                // by this method have it.
                this.callback = callback
                arguments = Bundle().apply {
                    putParcelable(DATA, question)
                    putSerializable(CONFIGURATION, configuration)
                    putSerializable("position", positonInArray)
                }
            }
    }

    lateinit var configuration: TriviasQuizzesDetailsConfiguration
    lateinit var question: Question
    lateinit var callback: TriviasCallback
    lateinit var mAdapter: TriviasQuizzesDetailsItemAdapter

    /**
     * This page's index among the questions; position is the index of the page being shown, set by
     * sendDataCounter and 0 until then.
     */
    var positonInArray: Int = 0
    var position: Int = 0
    var countDown: CountDownTimer? = null
    var defaultAnswer: Answer? = null
    /**
     * Holds milliseconds. onTick lowers it by 1000 so onPause can save what is left.
     */
    private var timeLimitSecond: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            question = it.getParcelable(DATA)
            configuration = it.getSerializable(CONFIGURATION) as TriviasQuizzesDetailsConfiguration
            positonInArray = it.getInt("position")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var view = inflater.inflate(R.layout.fragment_trivias_quizzes_details_item, container, false)
        textView_quiz_title = view.findViewById(R.id.textView_quiz_title)
        NuncheeThemes.applyStyle(textView_quiz_title, "FONT_REGULAR", "H1")
        trivias_quiz_options = view.findViewById(R.id.trivias_quiz_options)
        textViewCounter = view.findViewById(R.id.textViewCounter)
        NuncheeThemes.applyStyle(textViewCounter, "FONT_REGULAR_BOLD", "H2")

        var answers = question.answers.sortedWith(compareBy({ it.order }, { it.id }))

        // Iterates a new concatenated list, so removing the default from question.answers inside
        // the loop is allowed. Adding defailtAnswer finds the default again when the view is
        // rebuilt after it has already left answers.
        for (answer in question.answers + listOfNotNull(question.defailtAnswer)) {
            // The default answer is marked by order 100 and the text Default in any case, and it
            // is kept out of the shown list.
            if (answer.order == 100 && answer.text.equals("Default", true)) {
                defaultAnswer = answer
                question.defailtAnswer = defaultAnswer
                question.answers.remove(defaultAnswer)
                mAdapter = TriviasQuizzesDetailsItemAdapter(activity!!, question.answers, configuration)
                mAdapter.onItemClickLister = this
                trivias_quiz_options.layoutManager = LinearLayoutManager(activity)
                trivias_quiz_options.adapter = mAdapter
                question.meta.let { meta: Meta_ ->
                    textView_quiz_title.text = meta.text
                }

                // Clears time saved by an earlier page so startCounter begins from the full limit.
                saveTime(0)
                return view
            }
        }
        // Reached only when no answer matches the default marker.
        throw NoSuchElementException("Collection contains no element matching the predicate.")


    }

    lateinit var textViewCounter: TextView
    lateinit var textView_quiz_title: TextView
    lateinit var trivias_quiz_options: RecyclerView
    lateinit var text_view_random: TextView
    override fun onResume() {
        super.onResume()
        if (question.meta.timeLimit != null) {
            setCounterCircleBackground(timeLimit = question.meta.timeLimit.toLong())
            startCounter(question.meta.timeLimit.toLong())
        } else {

            setCounterCircleBackground(timeLimit = null)
            startCounter(null)

        }
    }

    private fun startCounter(timeLimit: Long?) {
        // A null or 0 limit builds no timer; setCounterCircleBackground hides the counter instead.
        if (timeLimit != null && timeLimit != 0L) {
            timeLimitSecond = TimeUnit.SECONDS.toMillis(timeLimit)

            println("Start counter in position $position")

            if (timeLimitSecond > 0) {
                activity?.getPreferences(Context.MODE_PRIVATE)?.let {

                    // A saved value above 1000 ms is time left from a paused run and replaces the
                    // full limit. For example, a 30 s limit paused with 12000 saved resumes at 12
                    // s, while a saved 0 keeps 30000.
                    var timeLimitSecond2 = it.getLong(getString(R.string.preference_time_counter), timeLimitSecond)
                    if (timeLimitSecond2 > 1000) {
                        timeLimitSecond = timeLimitSecond2
                    }
                }


                countDown =




                    object : CountDownTimer(timeLimitSecond, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            Log.e("onTick", millisUntilFinished.toString())
                            timeLimitSecond -= 1000
                            // Seconds within the current minute: 75000 ms gives 75 − 60 = 15,
                            // shown as "1 : 15", and 65000 ms gives 5, padded to "1 : 05".
                            val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit
                                    .MINUTES.toSeconds(
                                    TimeUnit.MILLISECONDS
                                        .toMinutes(millisUntilFinished))
                            val tempTImer = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                            if (seconds < 10) {
                                textViewCounter.text =
                                    String.format("%d : 0%d", tempTImer, seconds)
                            } else {
                                textViewCounter.text =
                                    String.format("%d : %d", tempTImer, seconds)
                            }
                            Log.e("timeLimitSecond", timeLimitSecond.toString())

                        }

                        override fun onFinish() {
                            textViewCounter.text = "00 : 00"
                            // Only the page being shown reports the timeout, and 4 is the value
                            // the timeout branch of onItemClickLisnter checks for.
                            if (positonInArray == position) {
                                onItemClickLisnter(view!!, 4)
                            }

                        }
                    }




                // The first page starts at once, and other pages wait for sendDataCounter with a
                // nonzero position.
                if (position == 0) {
                    countDown!!.start()
                }
            }
        }


    }

    fun setCounterCircleBackground(timeLimit: Long?) {

        if (timeLimit != null && timeLimit > 0) {
            // Needs the counter's background to be a GradientDrawable; the ring gets a 15 px
            // stroke.
            var gradientDrawable = textViewCounter.background as GradientDrawable
            gradientDrawable.setStroke(15, NuncheeThemes.getColor(20001))
            textViewCounter.setTextColor(NuncheeThemes.getColor(20001))
        } else {
            textViewCounter.visibility = View.INVISIBLE
        }

    }

    override fun onDetach() {
        super.onDetach()

        countDown?.cancel()
    }

    override fun onItemClickLisnter(view: View, position: Int) {
        // Timeout path: reports no answer with the flag true, stops the timer, clears the saved
        // time and posts "1" on the EventBus.
        if (position == 4) {
            Log.e("onItemSelected", "true")
            callback.onItemSelected(positonInArray, null, question, true)
            countDown?.cancel()
            saveTime(0)

            EventBus.getDefault().post("1")
        } else {
            // Keeps a single selection by clearing every flag and then marking the tapped index in
            // question.answers, the same list the adapter shows.
            for (answer in question.answers) {
                answer.selected = false
            }
            var answer = question.answers.get(position)
            answer.selected = true
            mAdapter.updateData(question.answers)
            Log.e("onItemSelected", "false")
            callback.onItemSelected(positonInArray, answer, question, false)
        }
    }

    fun sendDataCounter(position: Int) {
        this.position = position

        // Index 0 is started inside startCounter, and any other index starts the timer only if
        // startCounter has already built it.
        if (position != 0) {
            countDown?.start()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so "2" messages sent while stopped are
        // missed.
        EventBus.getDefault().register(this);
    }

    override fun onStop() {
        super.onStop()
        countDown?.cancel()
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(count: String) {
        // Any other String event, including the "1" this class posts, is ignored.
        if (count == "2") {
            countDown?.cancel()
        }
    }

    fun saveTime(timeSecond: Long) {
        activity?.getPreferences(Context.MODE_PRIVATE)?.let {
            val editor = it.edit()
            // Every page of the activity shares this key, which is why building a view resets it
            // to 0.
            editor.putLong(getString(R.string.preference_time_counter), timeSecond)
            editor.apply()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        countDown?.cancel()

    }

    override fun onPause() {
        super.onPause()
        if (countDown != null) {
            // The remaining time is stored so the next startCounter resumes from it.
            saveTime(timeLimitSecond)
            countDown?.cancel()
        }
    }
}
