/*
 * Shows a feedback form whose starting state depends on the launching intent's action, and mirrors
 * what the user enters into a FeedbackViewModel. initData picks preset values from the action.
 * initListener wires the type chips, text fields, image grid and buttons so that each edit is
 * pushed to the view model. initView then fills the form from the view model and the saved
 * contact. Submitting and emailing are handed to the view model together with the binding. Because
 * viewModel is lateinit, initData must run before the listener and view setup that read it.
 */
package com.android.module.app.ui.feedback.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseActivity
import app.core.DisplayUtil2
import app.core.FeedbackBinding
import app.core.KeyboardUtils
import com.android.module.app.R
import com.android.module.app.ui.feedback.adapter.FeedbackImageAdapter
import com.android.module.app.ui.feedback.viewmodel.FeedbackViewModel
import com.google.android.material.chip.ChipGroup
import com.google.android.material.color.MaterialColors
import com.module.theme.permission.PermissionViewModel
import com.module.theme.widget.FixedStaggeredGridLayoutManager

class FeedbackActivity : BaseActivity<FeedbackBinding>(), View.OnClickListener {

    /**
     * The ACTION_* values pick a preset in initData, and the EXTRA_* keys carry prefill text for
     * the two verify actions.
     */
    companion object {
        const val EXTRA_VERIFY_ID = "Feedback.Extra.Verify.Id"
        const val EXTRA_CONTENT = "Feedback.Extra.Content"
        const val ACTION_VERIFY_ERROR = "Action.Feedback.Verify.Error"
        const val ACTION_VERIFY_UNKNOWN = "Action.Feedback.Verify.Unknown"
        const val ACTION_MAIN = "Action.Feedback.Main"
        const val ACTION_SETTING = "Action.Feedback.Setting"

        /**
         * Builds an explicit intent that sets only the action, so callers who need the verify id
         * or content must add EXTRA_VERIFY_ID and EXTRA_CONTENT themselves.
         */
        fun createIntent(context: Context, action: String): Intent {
            val intent = Intent(context, FeedbackActivity::class.java)
            intent.action = action
            return intent
        }

        @JvmStatic fun createVerifyErrorIntent(context: Context): Intent {
            return createIntent(context, ACTION_VERIFY_ERROR)
        }

        @JvmStatic fun createVerifyUnknownIntent(context: Context): Intent = createIntent(context, ACTION_VERIFY_UNKNOWN)
        @JvmStatic fun createMainIntent(context: Context): Intent = createIntent(context, ACTION_MAIN)
        @JvmStatic fun createSettingIntent(context: Context): Intent = createIntent(context, ACTION_SETTING)
    }

    private lateinit var viewModel: FeedbackViewModel

    override fun createBinding(): FeedbackBinding {
        return FeedbackBinding.inflate(layoutInflater)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        viewModel = ViewModelProvider(this)[FeedbackViewModel::class.java]
        permissionViewModel = ViewModelProvider(this)[PermissionViewModel::class.java]

        // 重置
        viewModel.email = ""
        // A null intent, a null action or an unknown action matches no branch, so email is the
        // only value reset. Both verify actions select type 3 and prefill from the extras, falling
        // back to "" when an extra is missing; they differ only in rating, 2 for an error and 3
        // for an unknown result. The main and setting actions clear problemText and set rating 1
        // or 4.
        when (intent?.action) {
            ACTION_VERIFY_ERROR -> {
                viewModel.rating = 2
                viewModel.feedbackType = 3
                viewModel.email = intent.getStringExtra(EXTRA_VERIFY_ID) ?: ""
                viewModel.problemText = intent.getStringExtra(EXTRA_CONTENT) ?: ""
            }
            ACTION_VERIFY_UNKNOWN -> {
                viewModel.rating = 3
                viewModel.feedbackType = 3
                viewModel.email = intent.getStringExtra(EXTRA_VERIFY_ID) ?: ""
                viewModel.problemText = intent.getStringExtra(EXTRA_CONTENT) ?: ""
            }
            ACTION_MAIN -> {
                viewModel.rating = 1
                viewModel.problemText = ""
            }
            ACTION_SETTING -> {
                viewModel.rating = 4
                viewModel.problemText = ""
            }
        }
    }

    override fun initToolbar() {
        super.initToolbar()

        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.feedback)
    }

    override fun initListener() {
        super.initListener()

        binding?.typeGroup?.setOnCheckedChangeListener(::onTypeChecked)
        binding?.contentEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Updates the counter and the view model on every edit. The counter turns red once the
            // text reaches 200 characters; for example, 150 characters shows "150/200" in the
            // theme's primary text colour, and 200 shows "200/200" in red.
            override fun afterTextChanged(s: Editable?) {
                binding?.contentCounter?.text = "${s?.length ?: 0}/200"
                viewModel.updateProblemText(s.toString())
                if ((s?.length ?: 0) >= 200) {
                    binding?.contentCounter?.setTextColor(Color.RED)
                } else {
                    binding?.contentCounter?.setTextColor(MaterialColors.getColor(this@FeedbackActivity, android.R.attr.textColorPrimary, Color.BLACK))
                }
            }
        })

        // The image grid has four columns. The decoration below adds 10dp to the left and right of
        // each item and nothing above or below, so two neighbouring items sit 20dp apart.
        binding?.imagesRecycler?.layoutManager = FixedStaggeredGridLayoutManager(4, RecyclerView.VERTICAL)
        val imagesRecyclerItemDecoration = object : RecyclerView.ItemDecoration() {
            val spacing = DisplayUtil2.dpToPx(this@FeedbackActivity, 10f)
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.set(spacing, 0, spacing, 0)
            }
        }
        binding?.imagesRecycler?.addItemDecoration(imagesRecyclerItemDecoration)
        // The shared imageUris list is cleared and seeded with one null entry before the adapter
        // gets it, so any URIs held from earlier are dropped and the grid starts with exactly one
        // item.
        binding?.imagesRecycler?.adapter = FeedbackImageAdapter(this, viewModel.imageUris.apply {
            clear()
            add(null)
        })

        binding?.officialWebsiteEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                viewModel.phone = s.toString()
            }
        })
        binding?.connectEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every keystroke stores the contact both in the view model and through saveContact,
            // and initView reads it back with getSavedContact on the next launch.
            override fun afterTextChanged(s: Editable?) {
                viewModel.contact = s.toString()
                FeedbackViewModel.saveContact(this@FeedbackActivity, viewModel.contact)
            }
        })

        binding?.submitButton?.setOnClickListener(this)
        binding?.submitEmailButton?.setOnClickListener(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        viewModel.updateMessage()
        // A blank message leaves whatever text is already in the edit field untouched.
        if (!viewModel.message.isBlank()) {
            binding?.contentEdit?.setText(viewModel.message)
        }
        // Checks the verify chip when initData chose type 3, so the chip group matches the preset.
        if (viewModel.feedbackType == 3) {
            binding?.typeGroup?.check(R.id.feedbackTypeVerify)
        }
        binding?.contentCounter?.text = "0/200"

        // 联系方式
        FeedbackViewModel.getSavedContact(this)?.let {
            binding?.connectEdit?.setText(it)
        }
    }

    /**
     * Maps each chip to a feedback type: exception is 2, product is 1 and verify is 3. Each branch
     * rebuilds the message through updateMessage and writes it into the edit field, replacing any
     * text typed before. Only the verify type shows the verify and official website layouts, and
     * it fills verifyId from viewModel.email. An id that matches no chip changes nothing.
     */
    private fun onTypeChecked(group: ChipGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.feedbackTypeException -> {
                viewModel.feedbackType = 2
                binding?.contentEdit?.setHint(R.string.feedback_hint_errors)
                viewModel.updateMessage()
                binding?.contentEdit?.setText(viewModel.message)
                binding?.verifyLayout?.visibility = View.GONE
                binding?.officialWebsiteLayout?.visibility = View.GONE
            }
            R.id.feedbackTypeProduct -> {
                viewModel.feedbackType = 1
                binding?.contentEdit?.setHint(R.string.feedback_hint)
                viewModel.updateMessage()
                binding?.contentEdit?.setText(viewModel.message)
                binding?.verifyLayout?.visibility = View.GONE
                binding?.officialWebsiteLayout?.visibility = View.GONE
            }
            R.id.feedbackTypeVerify -> {
                viewModel.feedbackType = 3
                binding?.contentEdit?.setHint(R.string.feedback_hint)
                viewModel.updateMessage()
                binding?.contentEdit?.setText(viewModel.message)
                binding?.verifyLayout?.visibility = View.VISIBLE
                binding?.officialWebsiteLayout?.visibility = View.VISIBLE
                binding?.verifyId?.setText(viewModel.email)
            }
        }
    }

    /**
     * Dispatches on the clicked view's id and passes the whole binding to the view model.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.feedbackSubmit -> viewModel.submitFeedback(this, binding)
            R.id.feedbackSubmitEmail -> viewModel.sendByEmail(binding)
        }
    }

    override fun onPause() {
        super.onPause()

        // 隐藏键盘
        KeyboardUtils.hideSoftInput(currentFocus)
    }

    /**
     * Back navigation goes through only while the submit button is enabled. If the button is
     * disabled, or binding is null, the press is ignored.
     */
    override fun onBackPressed() {
        if (binding?.submitButton?.isEnabled == true) {
            super.onBackPressed()
        }
    }
}
