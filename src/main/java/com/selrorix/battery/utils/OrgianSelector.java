/*
 * Shows a tabbed picker over a tree of BN_Orgian nodes up to four levels deep. One ListView's
 * adapter always lists the current level. Tapping a row calls select, which records the pick and
 * clears every deeper level. It then either opens the child list or, when there is none or the
 * fourth level is reached, reports through both listeners. showLevel is the single redraw step,
 * called by every style setter. getSelectedArea rebuilds the same state from saved ids without
 * reporting anything.
 */
package com.selrorix.battery.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selrorix.battery.R;

import java.util.List;

/**
 * 省市区（最多四级）选择器。顶部每一级一个页签，下方列表显示当前级别的选项。
 * 选中一项后进入它的下一级；选中没有下级的一项（或第四级）即选择完成，先回调
 * OnOrgainSelectedListener（未选到的级别为 null），再回调 onSelectorAreaPositionListener。
 * 数据树由调用方给出（area.json 解析后转换成的 BN_Orgian 列表）。
 */
public class OrgianSelector {

    /**
     * The size of the tabs, levelLists, selected and positions arrays. Levels are indexed 0 to 3.
     */
    private static final int MAX_LEVEL = 4;

    /**
     * 点击关闭
     */
    public interface OnDialogCloseListener {
        void dialogclose();
    }

    /**
     * 选择完成时各级在列表中的位置，未选到的级别为 -1
     */
    public interface onSelectorAreaPositionListener {
        void selectorAreaPosition(int one, int two, int three, int four);
    }

    private Context mContext;
    private View mView;
    private TextView[] tabs = new TextView[MAX_LEVEL];
    private View indicator;
    private ListView listView;
    private LevelAdapter adapter;

    /**
     * 每一级的选项列表、已选项和位置
     */
    @SuppressWarnings("unchecked")
    private List<BN_Orgian>[] levelLists = new List[MAX_LEVEL];
    /**
     * selected[i] and positions[i] stay null and -1 until level i is picked. levelLists[i] stays
     * null until level i is reached, which keeps its tab hidden.
     */
    private BN_Orgian[] selected = new BN_Orgian[MAX_LEVEL];
    private int[] positions = {-1, -1, -1, -1};
    /**
     * 当前显示的级别
     */
    private int level;

    /**
     * Defaults used until the setters below replace them with resource colors.
     */
    private int selectedColor = Color.parseColor("#FF1E88E5");
    private int unSelectedColor = Color.parseColor("#FF333333");
    private float textSize = 14;

    private OnOrgainSelectedListener listener;
    private OnDialogCloseListener closeListener;
    private onSelectorAreaPositionListener positionListener;

    /**
     * list becomes level 0. A null list leaves the first tab hidden and the list empty.
     */
    public OrgianSelector(Context context, List<BN_Orgian> list) {
        mContext = context;
        levelLists[0] = list;
        mView = LayoutInflater.from(context).inflate(R.layout.app_orgian_selector, null);
        tabs[0] = mView.findViewById(R.id.app_orgian_tab_1);
        tabs[1] = mView.findViewById(R.id.app_orgian_tab_2);
        tabs[2] = mView.findViewById(R.id.app_orgian_tab_3);
        tabs[3] = mView.findViewById(R.id.app_orgian_tab_4);
        indicator = mView.findViewById(R.id.app_orgian_indicator);
        listView = mView.findViewById(R.id.app_orgian_list);

        for (int i = 0; i < MAX_LEVEL; i++) {
            final int tabLevel = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLevel(tabLevel);
                }
            });
        }
        mView.findViewById(R.id.app_orgian_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) closeListener.dialogclose();
            }
        });

        adapter = new LevelAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // level is the level that is showing when the row is tapped, which matches what
                // the adapter listed.
                select(level, position);
            }
        });
        showLevel(0);
    }

    public View getView() {
        return mView;
    }

    /**
     * 选中 lv 级的第 position 项
     */
    private void select(int lv, int position) {
        // Example: picking row 2 of the provinces, whose child holds cities, stores the pick at
        // index 0 and clears levels 1 to 3. It then sets levelLists[1] to those cities and shows
        // level 1. Picking a city with no child then reports (province, city, null, null) and
        // positions (2, n, -1, -1).
        BN_Orgian item = levelLists[lv].get(position);
        selected[lv] = item;
        positions[lv] = position;
        // 改选上级后，下级的选择全部作废
        for (int i = lv + 1; i < MAX_LEVEL; i++) {
            levelLists[i] = null;
            selected[i] = null;
            positions[i] = -1;
        }
        List<BN_Orgian> child = item.getChild();
        // At level 3, lv + 1 is 4, so a pick there always completes even if the node has children.
        if (lv + 1 < MAX_LEVEL && child != null && !child.isEmpty()) {
            levelLists[lv + 1] = child;
            showLevel(lv + 1);
        } else {
            // Stays on the same level but redraws, so the tab shows the new name and the picked
            // row takes the selected color.
            showLevel(lv);
            if (listener != null) {
                listener.onOrgainSelected(selected[0], selected[1], selected[2], selected[3]);
            }
            if (positionListener != null) {
                positionListener.selectorAreaPosition(positions[0], positions[1], positions[2], positions[3]);
            }
        }
    }

    /**
     * 显示 lv 级的列表，并刷新页签
     */
    private void showLevel(int lv) {
        // Set first, because the adapter and moveIndicator both read level.
        level = lv;
        for (int i = 0; i < MAX_LEVEL; i++) {
            TextView tab = tabs[i];
            if (levelLists[i] == null) {
                tab.setVisibility(View.GONE);
                continue;
            }
            tab.setVisibility(View.VISIBLE);
            tab.setText(selected[i] != null ? selected[i].getName() : "请选择");
            tab.setTextColor(i == lv ? selectedColor : unSelectedColor);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        adapter.notifyDataSetChanged();
        // Scrolls back to the earlier pick when a level is revisited. A value of -1 means nothing
        // was picked there.
        if (positions[lv] >= 0) {
            listView.setSelection(positions[lv]);
        }
        moveIndicator();
    }

    /**
     * 指示条移到当前页签下方（页签测量完成后）
     */
    private void moveIndicator() {
        // Posted so it runs after layout, when the tab's width and left edge have been measured.
        // It reads level when it runs, so if several posts queue up, the latest level wins.
        indicator.post(new Runnable() {
            @Override
            public void run() {
                TextView tab = tabs[level];
                ViewGroup.LayoutParams params = indicator.getLayoutParams();
                params.width = tab.getWidth();
                indicator.setLayoutParams(params);
                indicator.setTranslationX(tab.getLeft());
            }
        });
    }

    public void setOnAddressSelectedListener(OnOrgainSelectedListener listener) {
        this.listener = listener;
    }

    public void setOnDialogCloseListener(OnDialogCloseListener listener) {
        this.closeListener = listener;
    }

    public void setOnSelectorAreaPositionListener(onSelectorAreaPositionListener listener) {
        this.positionListener = listener;
    }

    /**
     * @param colorResId 颜色资源id
     */
    public void setTextSelectedColor(int colorResId) {
        selectedColor = ContextCompat.getColor(mContext, colorResId);
        showLevel(level);
    }

    /**
     * @param colorResId 颜色资源id
     */
    public void setTextUnSelectedColor(int colorResId) {
        unSelectedColor = ContextCompat.getColor(mContext, colorResId);
        showLevel(level);
    }

    /**
     * @param colorResId 颜色资源id
     */
    public void setIndicatorBackgroundColor(int colorResId) {
        indicator.setBackgroundColor(ContextCompat.getColor(mContext, colorResId));
    }

    /**
     * @param color 颜色值，如 "#FF0000"
     */
    public void setIndicatorBackgroundColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        indicator.setBackgroundColor(Color.parseColor(color));
    }

    /**
     * 页签和列表的字号（sp）
     */
    public void setTextSize(float size) {
        textSize = size;
        showLevel(level);
    }

    /**
     * @param colorResId 颜色资源id
     */
    public void setBackgroundColor(int colorResId) {
        mView.setBackgroundColor(ContextCompat.getColor(mContext, colorResId));
    }

    /**
     * 恢复之前的选择：每一级按 id 找到对应项（位置与 id 相符时直接用该位置），
     * 找不到的级别及其下级不恢复。不触发选择完成的回调。
     */
    public void getSelectedArea(String oneId, int onePos, String twoId, int twoPos,
                                String threeId, int threePos, String fourId, int fourPos) {
        // Example: given province and city ids and a null district id, level 0 matches and its
        // cities become level 1. Level 1 then matches and its districts become level 2. indexOf
        // returns -1 for the null id and the loop stops, so showLevel(2) shows the districts under
        // a "请选择" tab.
        String[] ids = {oneId, twoId, threeId, fourId};
        int[] poses = {onePos, twoPos, threePos, fourPos};
        int last = 0;
        for (int lv = 0; lv < MAX_LEVEL && levelLists[lv] != null; lv++) {
            int pos = indexOf(levelLists[lv], ids[lv], poses[lv]);
            if (pos < 0) break;
            BN_Orgian item = levelLists[lv].get(pos);
            selected[lv] = item;
            positions[lv] = pos;
            // last moves to the picked level, or one level deeper when that node opens a child
            // list. The view therefore ends on the deepest level reached.
            last = lv;
            List<BN_Orgian> child = item.getChild();
            if (lv + 1 < MAX_LEVEL && child != null && !child.isEmpty()) {
                levelLists[lv + 1] = child;
                last = lv + 1;
            }
        }
        showLevel(last);
    }

    /**
     * Trusts the saved position only when the id there still matches. Otherwise it scans from the
     * start and returns the first match. A null id or no match gives -1.
     */
    private static int indexOf(List<BN_Orgian> list, String id, int pos) {
        if (id == null) return -1;
        if (pos >= 0 && pos < list.size() && id.equals(list.get(pos).getId())) return pos;
        for (int i = 0; i < list.size(); i++) {
            if (id.equals(list.get(i).getId())) return i;
        }
        return -1;
    }

    /**
     * 当前级别的列表
     */
    private class LevelAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads levelLists[level], so changing level and calling notifyDataSetChanged switches
            // the whole list. A level not yet reached counts as empty.
            return levelLists[level] == null ? 0 : levelLists[level].size();
        }

        @Override
        public BN_Orgian getItem(int position) {
            return levelLists[level].get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when one is given. The item layout's root must be a TextView for
            // this cast to work.
            TextView tv = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(mContext).inflate(R.layout.app_orgian_selector_item, parent, false));
            tv.setText(getItem(position).getName());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            // positions[level] is -1 when nothing has been picked, so no row is highlighted in
            // that case.
            tv.setTextColor(position == positions[level] ? selectedColor : unSelectedColor);
            return tv;
        }
    }
}
