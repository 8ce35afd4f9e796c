// Stand-in for the Kotlin Android Extensions (kotlinx.android.synthetic) properties of the layout
// paginated_list_act, a Gradle-only compiler plugin: one property per view the code reads, each a
// findViewById on its id.
@file:JvmName("PaginatedListAct")

package kotlinx.android.synthetic.main.paginated_list_act

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.jalrilio.openbleam.features.core.R

/**
 * Each read calls findViewById again, while the plugin's properties cache the view per activity.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.toolbar_custom_header_layout: View get() = findViewById(R.id.toolbar_custom_header_layout)
val Activity.toolbar_search_layout: View get() = findViewById(R.id.toolbar_search_layout)
val Activity.toolbar_search_button: View get() = findViewById(R.id.toolbar_search_button)
val Activity.toolbar_search_editText: EditText get() = findViewById(R.id.toolbar_search_editText)
val Activity.toolbar_custom_title_textView: TextView get() = findViewById(R.id.toolbar_custom_title_textView)
val Activity.toolbar_custom_subtitle_textView: TextView get() = findViewById(R.id.toolbar_custom_subtitle_textView)
