// Stand-in for the IRecyclerView library (not served by any registry): the item click callback
// of a RecyclerView adapter.
package com.aspsine.irecyclerview;

import android.view.View;

public interface IRecycleViewItemClickListener {
    void onItemClick(View view, int position);
}
