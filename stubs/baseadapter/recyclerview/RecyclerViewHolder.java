// Stand-in for the baseadapter library's RecyclerViewHolder (not served): a row's views, found once by id.
package baseadapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public void setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
    }
}
