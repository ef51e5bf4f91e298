/*
 * Feeds the category pager one page per PaintWorkCategory held in a private list that
 * updatePaintData replaces wholesale. Page ids come from each category's hashCode, so ViewPager2
 * can tell which existing pages still belong to the new list.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.draletro.number.paint.free.paint.PaintCategoryFragment
import com.draletro.number.paint.free.paint.PaintWorkCategory

class PaintCategoryAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    private val categoryDataList = arrayListOf<PaintWorkCategory>()
    override fun getItemCount(): Int {
        return categoryDataList.size
    }

    override fun createFragment(position: Int): Fragment {
        // The fragment receives only the index, not the category object.
        return PaintCategoryFragment.newInstance(position)
    }

    /**
     * Ids follow the category objects, so a replaced list gets new pages instead of keeping the
     * old ones under new tab titles.
     */
    override fun getItemId(position: Int): Long {
        return categoryDataList[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        // Must use the same hash as getItemId; ViewPager2 calls this to decide which saved pages
        // to keep and which to drop.
        return categoryDataList.any { it.hashCode().toLong() == itemId }
    }

    fun updatePaintData(categoryDataList: List<PaintWorkCategory>) {
        // Copies the elements into the adapter's own list, so later changes to the caller's list
        // don't reach the pager until the next call.
        this.categoryDataList.clear()
        this.categoryDataList.addAll(categoryDataList)
        notifyDataSetChanged()
    }

    fun getItemData(position: Int): PaintWorkCategory {
        return categoryDataList[position]
    }
}
