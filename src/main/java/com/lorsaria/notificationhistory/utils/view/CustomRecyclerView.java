/*
 * Extends RecyclerView so a layout can choose its layout manager through attributes, and so a
 * separate empty view replaces the list whenever the adapter has no items. The constructor reads
 * the attributes and installs a linear, grid or staggered manager. setAdapter moves one shared
 * data observer from the old adapter to the new one, so full changes, inserts and removals all
 * call updateEmptyState. That method toggles visibility and then fills the empty view through
 * bindEmptyViews. setEmptyState and its shorter overloads store the title, description, button
 * text, image and loading flag that bindEmptyViews applies. Nothing about the empty state takes
 * effect until setEmptyView has supplied a view.
 */
package com.lorsaria.notificationhistory.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorsaria.notificationhistory.R;

public class CustomRecyclerView extends RecyclerView {

    /**
     * Holds the button looked up in the empty view on the latest bind.
     */
    AppCompatButton emptyButton;

    private Context context;
    /**
     * Empty-state values stored by setEmptyState and read by bindEmptyViews each time it runs.
     */
    private String emptyTitle, emptyDescription, buttonText;
    private int emptyImageRes;
    private boolean loading;
    private View emptyView, loadingView;

    //For detect when data arrives or changes
    private AdapterDataObserver adapterDataObserver = new AdapterDataObserver() {
        // A whole data set change, such as notifyDataSetChanged, re-checks the item count.
        @Override
        public void onChanged() {
            updateEmptyState();
        }

        // Inserts and removals (below) are the range events here that change the count; in-place
        // item updates are not observed.
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyState();
        }
    };
    private OnClickListener buttonClickListener;

    public CustomRecyclerView(Context context, AttributeSet attrSet) {
        super(context, attrSet);
        this.context = context;
        // Attributes are read right after construction, so the layout manager is in place before
        // any adapter is set.
        initAttributes(context, attrSet);
    }

    private void initAttributes(Context context, AttributeSet attrSet) {
        // Orientation and layout manager type default to 0, the span count to 3.
        TypedArray attributeArray = context.obtainStyledAttributes(attrSet, R.styleable.CustomRecyclerView);
        int orientation = attributeArray.getInt(R.styleable.CustomRecyclerView_crvOrientation, 0);
        int layoutManagerType = attributeArray.getInt(R.styleable.CustomRecyclerView_crvLayoutManager, 0);
        // Span count matters only for the grid and staggered managers.
        int spanCount = attributeArray.getInt(R.styleable.CustomRecyclerView_crvSpanCount, 3);
        RecyclerView.LayoutManager layoutManager;
        // In the layout editor preview, the attributes are read but no layout manager is
        // installed.
        if (!isInEditMode()) {
            // Maps the attribute value 0 or 1 to VERTICAL or HORIZONTAL; any other value, for
            // example 5, falls to VERTICAL.
            switch (orientation) {
                case 0:
                    orientation = VERTICAL;
                    break;
                case 1:
                    orientation = HORIZONTAL;
                    break;
                default:
                    orientation = VERTICAL;
                    break;
            }
            // Type 0 is linear, 1 is grid, 2 is staggered, and anything else is linear. For
            // example, type 1, span 3 and orientation 0 give a vertical grid with 3 columns.
            switch (layoutManagerType) {
                case 0:
                    layoutManager = new LinearLayoutManager(context, orientation, false);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(context, spanCount, orientation, false);
                    break;
                case 2:
                    layoutManager = new StaggeredGridLayoutManager(spanCount, orientation);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(context, orientation, false);
                    break;
            }
            setLayoutManager(layoutManager);
            attributeArray.recycle();
        }
    }

    /**
     * Set adapter so that it refreshes the state
     *
     * @param adapter Adapted which bind with recycler-view
     */
    @Override
    public void setAdapter(Adapter adapter) {
        // The observer is detached from the previous adapter first, so that adapter's later
        // notifications no longer toggle this view.
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(adapterDataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterDataObserver);
        }
        // Registering the observer reports none of the items already present, so the state is
        // checked here directly.
        updateEmptyState();
    }

    /**
     * Set empty view i.e default view when the data is empty
     *
     * @param emptyView View
     */
    public void setEmptyView(View emptyView) {
        // The view must contain tvEmptyTitle, tvEmptyDescription, ivEmptyImage, btnEmpty and
        // pbLoader, which bindEmptyViews looks up.
        this.emptyView = emptyView;
        //Call this method for first time
        updateEmptyState();
    }

    /**
     * Check if data is available or not
     * If not then call empty view otherwise hide empty view
     */
    void updateEmptyState() {
        //Sanity Checks
        if (emptyView != null && getAdapter() != null) {
            // With 0 items the empty view shows and the list hides; with 4 items the reverse.
            // Nothing happens until both an adapter and an empty view exist.
            boolean emptyViewVisibility = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(emptyViewVisibility ? VISIBLE : GONE);
            if (loadingView != null)
                loadingView.setVisibility(emptyViewVisibility ? GONE : VISIBLE);
            setVisibility(emptyViewVisibility ? GONE : VISIBLE);
            // Binding runs on every check, even when the list has items, so the hidden empty
            // view's children are refreshed too.
            bindEmptyViews();
        }
    }

    /**
     * Set text for title and description and button text for empty view
     *
     * @param title           Title for Empty view
     * @param description     Description for Empty view
     * @param buttonText      Button text for Empty view
     * @param emptyImageRes   Empty View Image Resource ID
     * @param loading         Flag to indicate whether data is loading or not
     * @param clickListener   // Empty Button Click Listener
     */
    public void setEmptyState(String title, String description, String buttonText, int emptyImageRes, boolean loading, OnClickListener clickListener) {
        this.emptyTitle = title;
        this.emptyDescription = description;
        this.buttonText = buttonText;
        this.emptyImageRes = emptyImageRes;
        this.loading = loading;
        this.buttonClickListener = clickListener;
        // Rebinds at once only while the empty view is showing; otherwise the values wait for the
        // next updateEmptyState.
        if (emptyView != null && emptyView.getVisibility() == VISIBLE)
            bindEmptyViews();
    }

    public void setEmptyState(String title, String description, int emptyImageRes, boolean loading) {
        // An empty button text hides the button, so this overload shows no button.
        setEmptyState(title, description,"", emptyImageRes, loading, null);
    }

    public void setEmptyState(String title, boolean loading) {
        // Image resource 0 hides the image, because bindEmptyViews hides it for any value of 0 or
        // below.
        setEmptyState(title, "","", 0, loading, null);
    }

    public void setEmptyData(boolean loading) {
        // Blanks all texts and the image, leaving only the progress bar, which shows when loading
        // is true.
        setEmptyState("", "","", 0, loading, null);
    }

    /**
     * Bind the views of empty state
     */
    private void bindEmptyViews() {
        //Initialize view instances
        TextView emptyTitleTextView = emptyView.findViewById(R.id.tvEmptyTitle);
        TextView emptyDescriptionTextView = emptyView.findViewById(R.id.tvEmptyDescription);
        ImageView emptyImageView = emptyView.findViewById(R.id.ivEmptyImage);
        emptyButton = emptyView.findViewById(R.id.btnEmpty);
        ProgressBar progressBar = emptyView.findViewById(R.id.pbLoader);

        // Four instances are loaded from the same zoom_in resource, one for each view that is
        // animated.
        Animation titleZoomIn = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
        Animation descZoomIn = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
        Animation imageZoomIn = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
        Animation buttonZoomIn = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);

        // Null or empty strings hide their views; for example, buttonText "" hides the button.
        emptyDescriptionTextView.setVisibility(TextUtils.isEmpty(emptyDescription) ? GONE : VISIBLE);
        emptyTitleTextView.setVisibility(TextUtils.isEmpty(emptyTitle) ? GONE : VISIBLE);
        emptyButton.setVisibility(TextUtils.isEmpty(buttonText) ? GONE : VISIBLE);
        emptyImageView.setVisibility(emptyImageRes <= 0 ? GONE : VISIBLE);
        progressBar.setVisibility(loading ? VISIBLE : GONE);

        //Start Zoom-in Animation functionality
        try {
            // The title, description and button animate even when hidden, while the image is set
            // and animated only when visible. Exceptions here are printed, so the texts below are
            // still set.
            emptyTitleTextView.startAnimation(titleZoomIn);
            emptyDescriptionTextView.startAnimation(descZoomIn);
            emptyButton.startAnimation(buttonZoomIn);
            if(emptyImageView.getVisibility()==VISIBLE) {
                emptyImageView.setImageResource(emptyImageRes);
                emptyImageView.startAnimation(imageZoomIn);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        emptyTitleTextView.setText(emptyTitle);
        emptyDescriptionTextView.setText(emptyDescription);
        emptyButton.setText(buttonText);
        if(emptyImageView.getVisibility()==VISIBLE) {
            emptyImageView.setImageResource(emptyImageRes);
            emptyImageView.startAnimation(imageZoomIn);
        }
        // The lambda reads the listener field at click time, so a later setEmptyState changes
        // which listener runs.
        emptyButton.setOnClickListener(view -> onEmptyButtonClick(view));
    }

    private void onEmptyButtonClick(View view) {
        buttonClickListener.onClick(view);
    }
}
