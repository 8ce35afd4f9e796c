// Stand-in for fr.ganfra.materialspinner.MaterialSpinner (com.github.ganfra:material-spinner), whose
// served release extends the support library's AppCompatSpinner and so can't sit beside AndroidX:
// a plain AndroidX spinner, used through the Spinner API (adapter, selected position).
package fr.ganfra.materialspinner

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSpinner

/**
 * Lacks the library's hint, floating label and error drawing.
 */
class MaterialSpinner(context: Context, attrs: AttributeSet?) : AppCompatSpinner(context, attrs)
