/*
 * Shows a list of videos whose titles begin with the typed search text, with
 * VideoRepository.searchResults as the one list the filter writes and the adapter reads.
 * onQueryTextChange rebuilds that list from VideoRepository.videos on every change and tells the
 * adapter to refresh. Tapping a row opens PlayingVideo for that file and finishes the host
 * activity, and touching the list hides the soft keyboard. The list view is found in onViewCreated
 * and wired in onResume, so both must have run before results appear.
 */
package com.alrira.video.player.HdVideoPlayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.videoplayer.playhdvideo3d.R;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Lint is silenced for the constructor that takes the activity; the system recreates the fragment
 * through the no-argument one, and onAttach sets the reference again.
 */
@SuppressLint("ValidFragment")
public final class SearchFragment extends Fragment implements SearchView.OnQueryTextListener, View.OnTouchListener, AdapterView.OnItemClickListener {

    /**
     * Host activity; onAttach overwrites whatever the constructor set, and the cast there requires
     * the host to be a VideoHome.
     */
    WeakReference<VideoHome> activityRef;

    ListView listView;
    SearchListAdapter searchAdapter;
    
    public SearchFragment() {
    }

    public SearchFragment(WeakReference<VideoHome> ref) {
        this.activityRef = ref;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activityRef = new WeakReference<VideoHome>((VideoHome) context);
        Log.e("SearchFrag onAttach", "onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("SearchFrag onCreate", "onCreate");
        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_fragment, container, false);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("SearchFrag onViewCreated", "onViewCreated");
         
        listView = (ListView) view.findViewById(R.id.searchlist);
        
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("SearchFrag onActivityCreated", "onActivityCreated");
        
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("SearchFragment", "onActivityCreated");
    }

    @Override
    public void onResume() {
        super.onResume();
        
        // Listeners and a new adapter are set on every resume, so listView must already have been
        // found in onViewCreated.
        listView.setOnItemClickListener(this);
        listView.setOnTouchListener(this);
        
        // The adapter shares the searchResults list itself, so filtering below changes what it
        // shows.
        searchAdapter = new SearchListAdapter(activityRef.get(), VideoRepository.searchResults);
        listView.setAdapter(searchAdapter);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Log.e("SearchFragment", "onQueryTextSubmit");
        // Submitting only shows a toast with the query; returning true marks the submit as
        // handled, so SearchView takes no default action.
        Toast.makeText(activityRef.get(), "onQueryTextSubmit"+query, Toast.LENGTH_SHORT).show();
        

        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // remove all previous search results
        if(VideoRepository.searchResults != null && !VideoRepository.searchResults.isEmpty()) {
            VideoRepository.searchResults.clear();
        }

        if (newText != null) {
            for (VideoEntry entry : VideoRepository.videos) {
                if (entry.title != null) {
                    // Case-insensitive prefix test: title "Beach Day" matches "be" but not "day";
                    // a query longer than the title fails, and an empty query matches every titled
                    // entry.
                    if(entry.title.regionMatches(true, 0, newText, 0, newText.length()))
                        VideoRepository.searchResults.add(entry);
                }
            }
            // The adapter exists only after onResume, so a change before that fills the list
            // without a refresh.
            if(searchAdapter != null) {
                searchAdapter.notifyDataSetChanged();
            }
            
        } else {
            Log.e("SearchFragment", "newtext null");
            Toast.makeText(activityRef.get(), "SearchFragment null", Toast.LENGTH_SHORT).show();
        }

        return true;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
         KeyboardUtils.hide(getActivity());
        // position indexes searchResults directly, which matches the tapped row because the
        // adapter displays that same list.
        final VideoEntry entry = VideoRepository.searchResults.get(position);  
       
        final Intent i= new Intent(getContext(), PlayingVideo.class);
        // The result need not be in the folder's list, so the player opens it as a single file.
        i.setData(Uri.fromFile(new File(entry.uri)));
        i.putExtra("uri",entry.uri);
        i.putExtra("title",entry.title);
        i.putExtra("duration", entry.duration);
        // The host is finished right after the player starts, and the slide animation applies to
        // that finish.
        startActivityForResult(i, 1);
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			KeyboardUtils.hide(getActivity());
		}
		// Returning false leaves the event to the list, so scrolling and item clicks still work.
		return false;
	}
}
