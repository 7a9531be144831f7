// Stand-in for the baseadapter library's MultiItemRecyclerViewAdapter (not served): a RecyclerView adapter over a list whose rows pick their layout by view type.
package baseadapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiItemRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    protected final Context mContext;
    /** The layout of a row whose view type names none (0: an empty row). */
    protected final int mLayoutId;
    protected final List mDatas = new ArrayList();

    public MultiItemRecyclerViewAdapter(Context context, int layoutId, List datas) {
        mContext = context;
        mLayoutId = layoutId;
        if (datas != null) mDatas.addAll(datas);
    }

    protected abstract void convert(int position, RecyclerViewHolder holder, Object item);

    protected abstract int getItemLayoutResId(int viewType);

    protected abstract int getItemViewType(int position, Object item);

    /** Shows these items instead of the ones shown. */
    public void replaceAll(List datas) {
        mDatas.clear();
        if (datas != null) mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewType(position, mDatas.get(position));
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int resId = getItemLayoutResId(viewType);
        if (resId == 0) resId = mLayoutId;
        View view = resId == 0 ? new View(mContext) : LayoutInflater.from(mContext).inflate(resId, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        convert(position, holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
