/*
 * Shows a dialog with an expandable list of challenges, grouped as Free Play and Levels 1 to 3,
 * and reports the chosen one to an aSudoku callback as a short code string. The inner adapter
 * builds the group and child rows. It asks Level whether rows and levels are unlocked, so locked
 * entries are hidden or marked red and solved ones are marked green. onChildClick turns the
 * clicked position into the code and passes it to actionLevelSelectResult. Call updateLayout after
 * the unlock state changes, because the adapter reads Level only when rows are rebuilt.
 */
package com.prilelix.framework;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.prilelix.asudoku.Level;
import com.prilelix.asudoku.aSudoku;

public class LevelListDialog extends Dialog implements ExpandableListView.OnChildClickListener
{
    Context context;
    private aSudoku callBack;
    ExpandableListView listView;
    aExpandableListAdapter listAdapter;

    public class aExpandableListAdapter extends BaseExpandableListAdapter
    {

        /**
         * The group order here is the group index that getChildrenCount, getChildView and
         * onChildClick rely on; reordering it changes the codes sent to the callback.
         */
        private String[] groups = {"Free Play","Level 1", "Level 2","Level 3", };
        private String[][] children =
            {{"4x4 Sudoku","9x9 Sudoku - Easy","9x9 Sudoku - Medium","9x9 Sudoku - Hard","The final challenge"},
              {"Field 1","Field 2","Field 3","Field 4","Field 5","Field 6","Field 7","Field 8","Field 9","Field 10"},
              {"Field 1","Field 2","Field 3","Field 4","Field 5","Field 6","Field 7","Field 8","Field 9","Field 10"},
              {"Field 1","Field 2","Field 3","Field 4","Field 5","Field 6","Field 7","Field 8","Field 9","Field 10"},
             };

        public Object getChild(int groupPosition, int childPosition)
        {
            return children[groupPosition][childPosition];
        }

        public long getChildId(int groupPosition, int childPosition)
        {
            return childPosition;
        }

        /**
         * Group 0 always shows its five entries and group 1 all ten. Groups 2 and 3 show no
         * children until Level reports rows 3 and 4 unlocked, so a locked level cannot be expanded
         * to pick a field.
         */
        public int getChildrenCount(int groupPosition)
        {
            if (groupPosition == 0)
                return 5;
            else if (groupPosition == 2)
                if (Level.rowIsUnlocked(3))
                    return 10;
                else
                    return 0;
            else if (groupPosition == 3)
                if (Level.rowIsUnlocked(4))
                    return 10;
                else
                    return 0;
            else
            return children[groupPosition].length;
        }

        /**
         * Each call creates a new TextView; convertView is never reused.
         */
        public TextView getGenericView()
        {
            AbsListView.LayoutParams layoutParams =
            new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 64);

            TextView textView = new TextView(context);
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            // Converts 36 dp to pixels, rounding to the nearest value: at density 1.5 this is 54 +
            // 0.5, which truncates to 54 px.
            textView.setPadding((int)(36 * context.getResources().getDisplayMetrics().density + 0.5f),
                                0,
                                0,
                                0);
            textView.setTextColor (Color.LTGRAY);
            return textView;
        }

        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
        {

            TextView textView = getGenericView();
            textView.setTextColor (Color.LTGRAY);
            String text = getChild(groupPosition, childPosition).toString();
            // Free Play entries 1 to 4 stay visible while locked but get a red Locked suffix;
            // entries 3 and 4 both depend on row 5.
            if (groupPosition == 0 && childPosition == 1 && !Level.rowIsUnlocked(3))
            {
                text += " - Locked";
                textView.setTextColor(Color.RED);
            }
            if (groupPosition == 0 && childPosition == 2 && !Level.rowIsUnlocked(4))
            {
                text += " - Locked";
                textView.setTextColor(Color.RED);
            }
            if (groupPosition == 0 && childPosition == 3 && !Level.rowIsUnlocked(5))
            {
                text += " - Locked";
                textView.setTextColor(Color.RED);
            }
            // The else binds only to the entry-4 test, so the Solved check below runs for every
            // child of groups 1 to 3. Level.levelIsUnlocked gets the row number, which is the
            // group plus one: group 1, child 4 asks for (2, 4).
            if (groupPosition == 0 && childPosition == 4 && !Level.rowIsUnlocked(5))
            {
                text += " - Locked";
                textView.setTextColor(Color.RED);
            }
            else
               if ((groupPosition == 1 || groupPosition == 2 || groupPosition == 3) && Level.levelIsUnlocked(groupPosition + 1,childPosition))
               {
                   text += " - Solved";
                   textView.setTextColor(Color.GREEN);
               }
            textView.setText(text);
            return textView;
        }

        public Object getGroup(int groupPosition)
        {
            return groups[groupPosition];
        }

        public int getGroupCount()
        {
            return groups.length;
        }

        public long getGroupId(int groupPosition)
        {
            return groupPosition;
        }

        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
        {
            TextView textView = getGenericView();
            String text = getGroup(groupPosition).toString();
            // Only level groups 2 and 3 can show as locked, needing rows 3 and 4; Free Play and
            // Level 1 never get the suffix.
            if ((groupPosition == 2 || groupPosition == 3) && !Level.rowIsUnlocked(groupPosition + 1)) {
                text += " - Locked";
                textView.setTextColor(Color.RED);
            }
            textView.setText(text);
            return textView;
        }

        public boolean isChildSelectable(int groupPosition, int childPosition)
        {
            return true;
        }

        /**
         * The ids are plain positions, which stay stable because the labels come from fixed
         * arrays.
         */
        public boolean hasStableIds()
        {
            return true;
        }
    }

    /**
     * The adapter is attached before the content view is set, so the list is already populated
     * when the dialog is shown.
     */
    public LevelListDialog(Context context, aSudoku cb)
    {
        super(context);
        this.context = context;
        this.callBack = cb;
        setTitle("Choose your Challenge");
        listView = new ExpandableListView(context);
        listAdapter = new aExpandableListAdapter();
        listView.setAdapter(listAdapter);
        listView.setOnChildClickListener(this);
        setContentView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void cancel()
    {
        dismiss();
    }

    public void updateLayout()
    {
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Free Play maps to fixed codes: entry 0 sends "10", 1 sends "XX", 2 "YY", 3 "ZZ" and 4 "XY",
     * each only if its row is unlocked. Level groups send the row number followed by the field
     * index: group 2, child 7 gives "3" + "7" = "37".
     */
    public boolean onChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id)
    {
        
        if (groupPosition == 0)
        {
            if (childPosition == 0)
                this.callBack.actionLevelSelectResult("10");
            else if (Level.rowIsUnlocked(3) && childPosition == 1)
                this.callBack.actionLevelSelectResult("XX");
            else if (Level.rowIsUnlocked(4) && childPosition == 2)
                this.callBack.actionLevelSelectResult("YY");
            else if (Level.rowIsUnlocked(5) && childPosition == 3)
                this.callBack.actionLevelSelectResult("ZZ");
            else if (Level.rowIsUnlocked(5) && childPosition == 4)
                this.callBack.actionLevelSelectResult("XY");
        }
        else
            this.callBack.actionLevelSelectResult(String.valueOf(groupPosition+1) + String.valueOf(childPosition));

          // Returns true even when a locked entry sent nothing, so the click is consumed either
          // way.
          return true;
      }

}
