/*
 * Shows a bottom sheet that loads one bundled HTML page from android_asset into a WebView, chosen
 * by menuType. Either privacy policy id loads the policy, the terms id loads the terms, and any
 * other value loads the open source licenses. onStart expands the sheet fully, and the OK button
 * closes it through CreateDialogCloseListener.
 */
package app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.xxx.aecaysung.filemanager.R

class WebViewDialog : DetailBottomSheetFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_webview, container, false)

        // After recreation, menuType is read back from the "menu_type" entry before the page is
        // chosen from it.
        if (savedInstanceState != null) {
            this.menuType = savedInstanceState.getInt("menu_type")
        }

        val webView = view.findViewById<WebView>(R.id.web_view)
        val menuType = this.menuType
        // For example, menuType R.id.tv_privacy_policy_offline loads policy.html, and an id that
        // is not listed loads open_source_licenses.html.
        val url = when {
            menuType == R.id.tv_privacy_policy || menuType == R.id.tv_privacy_policy_offline -> "file:///android_asset/policy.html"
            menuType == R.id.tv_term_and_condition -> "file:///android_asset/terms_and_conditions.html"
            else -> "file:///android_asset/open_source_licenses.html"
        }
        webView.loadUrl(url)

        view.findViewById<Button>(R.id.btn_ok).setOnClickListener(CreateDialogCloseListener(this))

        return view
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The view's parent is the sheet container that BottomSheetBehavior.from reads; from
        // throws if that container has no BottomSheetBehavior.
        val dialog = this.requireView().parent as View
        val bottomSheetBehavior = BottomSheetBehavior.from(dialog)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
