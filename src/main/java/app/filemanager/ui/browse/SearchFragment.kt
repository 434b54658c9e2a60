/*
 * Runs a file search in which text typed into search_view goes into a MutableStateFlow, is
 * debounced, then posted to controller.queryText before buildResultArgs rebuilds the results.
 * mapLatest cancels a rebuild that is still running when newer text arrives. fileInfoList feeds
 * the adapter and result observers, while queryText drives highlighting in FileNameHighlighter.
 * Each filter in FileFilters.allFilters is bound to its TextView with a shared click listener, and
 * those view references are cleared in onDestroy.
 */
package app.filemanager.ui.browse

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.actions.FileClickHandler
import app.fileinfo.PageType
import app.files.list.QueryTextObserver
import app.files.list.FileNameHighlighter
import app.filemanager.util.ConfigFlags
import app.filemanager.util.FileFilters
import app.filemanager.util.SearchTextWatcher
import app.filemanager.util.postValueSafely
import com.xxx.aecaysung.filemanager.R
import com.xxx.aecaysung.filemanager.controllers.SearchController
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest

class SearchFragment : HiltSearchFragment<SearchController>() {

    companion object {
        /**
         * Milliseconds of quiet before a query runs, so typing "abc" with gaps under 300 ms
         * produces one search, for "abc".
         */
        private const val DEFAULT_TEXT_CHANGE_DELAY_TIME = 300L
    }

    /**
     * Assigned in setupViews; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var resultAdapter: FileNameHighlighter
    private val fileActions by lazy {
        FileClickHandler(
            requireActivity(), controller, mainController
        )
    }

    override val menuResId: Int
        get() = R.menu.file_list_menu

    override val titleResId: Int
        get() = R.string.search

    /**
     * Closes the keyboard every time the toolbar check runs, which needs the view to exist, as
     * requireView does.
     */
    override fun hasCustomToolbar(): Boolean {
        hideKeyboard()
        return super.hasCustomToolbar()
    }

    override val recyclerView: RecyclerView
        get() = requireView().findViewById(R.id.search_list)

    fun hideKeyboard() {
        val imm: InputMethodManager =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(requireView().findViewById<EditText>(R.id.search_view).windowToken, 0)
    }

    private val controller: SearchController by viewModels()
    override val listController: SearchController
        get() = controller

    override val layoutResId: Int
        get() = R.layout.fragment_search

    /**
     * One instance is shared by every filter view; it tells the filters apart by the tag set in
     * setupViews.
     */
    private val filterClickListener = FilterClickListener(this)

    override fun setupViews(root: View) {
        controller.pageInfo = pageInfo

        val searchView = root.findViewById<EditText>(R.id.search_view)

        // The initial "" also passes the debounce, so an empty query is posted once. Equal
        // consecutive texts are conflated and trigger no new search. Collection runs in the view
        // model's scope, so it ends when the controller is cleared, not when the view is
        // destroyed.
        val flow = MutableStateFlow("")
        searchView.addTextChangedListener(SearchTextWatcher(flow))
        flow.debounce(DEFAULT_TEXT_CHANGE_DELAY_TIME).mapLatest {
            controller.queryText.postValueSafely(it)
            controller.buildResultArgs()
        }.launchIn(controller.viewModelScope)

        resultAdapter = FileNameHighlighter(
            mainController, controller, root.findViewById(R.id.search_list), requireActivity(), false
        )
        root.findViewById<RecyclerView>(R.id.search_list).adapter = resultAdapter

        // Registered with the fragment itself as owner; onDestroyView removes observers registered
        // this way.
        controller.fileInfoList.observe(this, SearchResultAdapterObserver(this))
        controller.queryText.observe(this, QueryTextObserver(resultAdapter))

        // Each filter's view carries the filter as its tag, and the filter keeps a reference to
        // the view until onDestroy sets it to null.
        FileFilters.allFilters.forEach {
            val view = root.findViewById<TextView>(it.id)
            view.tag = it
            view.setOnClickListener(filterClickListener)
            it.view = view
        }

        root.findViewById<TextView>(R.id.filter_value).visibility = View.GONE

        // The crown icon shows only while ConfigFlags.enabled is false.
        root.findViewById<ImageView>(R.id.im_search_crown).visibility =
            if (!ConfigFlags.enabled) View.VISIBLE else View.GONE

        root.findViewById<ConstraintLayout>(R.id.filter_header).setOnClickListener(
            FilterToggleClickListener(
                root, this
            )
        )
    }

    override fun onContentUpdated() {
        // Skipped while not resumed. Unlike the debounced path, this trims the text before
        // searching, so "  cat " becomes "cat", and it runs immediately.
        if (!isResumed) {
            return
        }

        requireView().findViewById<EditText>(R.id.search_view).text.toString().trim().let {
            controller.queryText.postValueSafely(it)
            controller.buildResultArgs()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        FileFilters.allFilters.forEach {
            it.view = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        controller.fileInfoList.removeObservers(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainController.currentPageType.postValueSafely(PageType.SEARCH)
        // Starts every new view with an empty result list, not results left from an earlier view.
        controller.fileInfoList.postValueSafely(ArrayList())

        controller.itemClickHandler = fileActions
        with(view) {
            findViewById<EditText>(R.id.search_view).requestFocus()
            // Skipped when the fragment has no context. SHOW_IMPLICIT asks for the keyboard as a
            // non-forced request.
            this@SearchFragment.context?.apply {
                (getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                    findViewById(R.id.search_view), InputMethodManager.SHOW_IMPLICIT
                )
            }
            if (mainController.pickMode) {
                controller.enableChoiceMode()
            }
        }

        requireView().let {
            // This observer is tied to viewLifecycleOwner, so it is removed automatically when the
            // view is destroyed.
            super.observeLiveData(it)
            controller.fileInfoList.observe(
                viewLifecycleOwner, SearchResultObserver(it, this)
            )
        }
    }
}
