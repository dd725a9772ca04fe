/*
 * Binds the grid fragment's items to cards and holds the selection and sort state that the
 * fragment reads and sets. sort() reorders the adapter's own list by sortBy and sortDirection,
 * update() lets the thumbnail path redraw, and each video card's "more" menu sends clicks back to
 * the fragment with that card's position.
 */
package zenneren.videoaudioplayer.mp3player.gui.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.videoplayer.playhdvideo3d.R;

import java.util.ArrayList;
import java.util.Comparator;

import zenneren.videoaudioplayer.mp3player.MediaGroup;
import zenneren.videoaudioplayer.mp3player.MediaWrapper;
import zenneren.videoaudioplayer.mp3player.Thumbnailer;

/**
 * The grid's cells: a video shows its thumbnail, title and length and a "more" button for its
 * menu; a folder (MediaGroup) its name and how many videos it holds. Selected cells are
 * highlighted.
 */
public class VideoListAdapter extends ArrayAdapter<MediaWrapper> {

    /** Selection by position, and the selected positions (as strings) in the order chosen. */
    public final SparseBooleanArray selectedItems = new SparseBooleanArray();
    /**
     * Both collections hold indexes into the current order; removeSelection clears both together.
     */
    public final ArrayList<String> selectedPositions = new ArrayList<String>();
    /** Set by the grid; this adapter only has grid cells. */
    public boolean listMode;
    /** The sort key (0 name, 1 length, 2 date) and direction (1 ascending, -1 descending). */
    public int sortBy = 0;
    public int sortDirection = 1;

    private final VideoGridFragment fragment;

    public VideoListAdapter(Context context, VideoGridFragment fragment) {
        // Resource 0 because getView inflates its own layout, so ArrayAdapter's default view
        // creation is never used.
        super(context, 0);
        this.fragment = fragment;
    }

    /**
     * Drops every selection and redraws, so highlighted cards turn transparent again.
     */
    public void removeSelection() {
        selectedItems.clear();
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    public void sort() {
        // ArrayAdapter.sort sorts the held list in place and, with the default notify-on-change,
        // redraws the grid.
        sort(new Comparator<MediaWrapper>() {
            @Override
            public int compare(MediaWrapper a, MediaWrapper b) {
                int order;
                // Any sortBy other than 1 or 2 falls through to title order, compared without
                // regard to case.
                if (sortBy == 1)
                    order = Long.compare(a.length, b.length);
                else if (sortBy == 2)
                    order = Long.compare(a.date, b.date);
                else
                    order = a.getTitle().compareToIgnoreCase(b.getTitle());
                // Multiplying by -1 reverses the order: lengths 10 and 20 compare as -1,
                // descending turns that into 1, so 20 comes first.
                return order * sortDirection;
            }
        });
    }

    /** Redraws the grid when item, whose thumbnail was just made, is listed. */
    public void update(MediaWrapper item) {
        // getPosition is -1 for an item not in the list, such as one dropped by a reload before
        // its thumbnail finished, so only a listed item triggers a redraw.
        if (item != null && getPosition(item) >= 0)
            notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled cards keep whatever they showed last, so every field below is set on each call,
        // including visibility and background.
        View v = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.video_grid_card, parent, false);
        final MediaWrapper item = getItem(position);
        Bitmap thumbnail = Thumbnailer.getThumbnail(item);
        ImageView image = (ImageView) v.findViewById(R.id.ml_item_thumbnail);
        // Without a thumbnail the placeholder drawable shows until update() redraws the card.
        if (thumbnail != null)
            image.setImageBitmap(thumbnail);
        else
            image.setImageResource(R.drawable.video_list);
        ((TextView) v.findViewById(R.id.ml_item_title)).setText(item.getTitle());
        TextView info = (TextView) v.findViewById(R.id.ml_item_info);
        View more = v.findViewById(R.id.item_more);
        if (item instanceof MediaGroup) {
            int count = ((MediaGroup) item).mediaList.size();
            // The plural resource picks the wording for count and also formats the number into it.
            info.setText(getContext().getResources().getQuantityString(R.plurals.videos, count, count));
            more.setVisibility(View.GONE);
        } else {
            // Milliseconds to elapsed time: 3723000 becomes 3723 seconds and shows as 1:02:03.
            info.setText(DateUtils.formatElapsedTime(item.length / 1000));
            more.setVisibility(View.VISIBLE);
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopupMenu popup = new PopupMenu(getContext(), view);
                    popup.inflate(R.menu.video_list);
                    VideoGridFragment.updateContextMenu(popup.getMenu(), item);
                    // The listener gets the position, not the item, so it acts on whatever
                    // occupies that position when the menu item is clicked.
                    popup.setOnMenuItemClickListener(new VideoPopupMenuListener(fragment, position));
                    popup.show();
                }
            });
        }
        // Set on every bind, so a recycled card that was highlighted loses the orange once its new
        // position is unselected.
        v.setBackgroundColor(selectedItems.get(position)
                ? getContext().getResources().getColor(R.color.orange700) : Color.TRANSPARENT);
        return v;
    }
}
