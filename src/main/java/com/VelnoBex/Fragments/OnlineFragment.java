/*
 * Shows the games stored under the Firebase Realtime Database node "Games" through a GamesAdapter
 * of type "online", and narrows them by name when passData delivers a search string. onCreateView
 * sets up the empty shared list and adapter, then getAllGames attaches a listener that refills
 * that list on each change and hides the progress bar. The listener is kept in a field so
 * onDestroyView can detach it. The list and adapter are static, so every instance shares them.
 */
package com.VelnoBex.Fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.VelnoBex.Activities.MainActivity;
import com.VelnoBex.Adapters.GamesAdapter;
import com.VelnoBex.Models.GameModel;
import com.VelnoBex.R;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class OnlineFragment extends Fragment implements  MainActivity.FragmentCommunicator{

    private RecyclerView rvOnlineGames;
    /**
     * The full, unfiltered game list; only onDataChange writes it and filter only reads it.
     */
    private static ArrayList<GameModel> arrayList;
    private static GamesAdapter gamesAdapter;
    public static final String TAG = "TAG";
    private ProgressBar pbMain;
    private ArrayList<GameModel> filteredList;
    /**
     * Kept so onDestroyView removes the very listener object that getAllGames added.
     */
    private ValueEventListener listener;

    @Override
    public void passData(String data) {
        Log.e(TAG, "passData: Getting data in the Maintenance service :" + data);
        filter(data);
    }

    /**
     * Same case-insensitive name match as the offline list: an empty string keeps every game
     * loaded so far, and before the first onDataChange the list is empty, so any search gives the
     * adapter an empty list.
     */
    private void filter(String s) {
        Log.e(TAG, "filter: array Loist Siexe" + arrayList.size() );
        filteredList = new ArrayList<>();

        for (GameModel item : arrayList) {
            if (item.getgName().toLowerCase().contains(s.toLowerCase())){
                filteredList.add(item);
                Log.e(TAG, "filter: Adding This item");
            }
        }

        if (arrayList != null){
            // The adapter now holds filteredList until the next search or the next onDataChange.
            gamesAdapter.filterList(filteredList);
        }
    }

    //    Constructor
    public OnlineFragment() {

    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View view =  inflater.inflate(R.layout.fragment_online, container, false);

        try {
            // Firebase is initialized before FirebaseDatabase.getInstance is used in
            // getAllGames.
            FirebaseApp.initializeApp(getContext());
            // onDataChange refills this list and hands it back to the adapter, which may hold a
            // filtered list instead, so new data shows at once.
            arrayList = new ArrayList<>();
            pbMain = view.findViewById(R.id.pbMain);
            rvOnlineGames = view.findViewById(R.id.rvOnlineGames);
            rvOnlineGames.setHasFixedSize(true);
            rvOnlineGames.setLayoutManager(new LinearLayoutManager(getContext()));
            gamesAdapter = new GamesAdapter(getContext(), arrayList, "online");
            rvOnlineGames.setAdapter(gamesAdapter);
            gamesAdapter.notifyDataSetChanged();

//            Now Fetch All games list From Firebase
            getAllGames();

        } catch (Exception e){
            Log.e(TAG, "onCreateView: " + e);
        }
       return view;
    }

    private void getAllGames() {
        try {
//        Getting data from firebase
            pbMain.setVisibility(View.VISIBLE);
            // addValueEventListener fires on every change under "Games", not just once, until
            // onDestroyView removes it. Each callback rebuilds the whole list.
            FirebaseDatabase.getInstance().getReference().child("Games").addValueEventListener(listener = new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    Log.e(TAG, "onDataChange: " + snapshot);
                    GameModel model;
                    // Rows are collected apart first and then copied into arrayList, so arrayList
                    // stays the same list object that filter reads and the adapter is given.
                    ArrayList<GameModel> newList = new ArrayList<>();
                    for (DataSnapshot dss : snapshot.getChildren()) {
                        // Each child of "Games" becomes one row, in the order the snapshot lists
                        // its children.
                        model = dss.getValue(GameModel.class);
                        newList.add(model);
                        Log.e(TAG, "onDataChange: Name" + model.getgName());
                    }
//                        add the list and update the adapter class & stop progress bar after completing the loading
                    arrayList.clear();

                    pbMain.setVisibility(View.GONE);
                    arrayList.addAll(newList);
                    // Passing the full list back means a database change replaces any filter the
                    // user had applied.
                    gamesAdapter.filterList(arrayList);
                    // Clearing newList does not empty arrayList, because addAll already copied the
                    // element references.
                    newList.clear();
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    pbMain.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "Error" + error.toString(), Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onCancelled: " + error);
                }
            });
        } catch (Exception e){
            pbMain.setVisibility(View.GONE);
            Log.e(TAG, "getAllGames:" + e );
        }

    }

    // The listener holds this view; a new view adds its own.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The path must match the one in getAllGames, or the listener would stay attached.
        if (listener != null) FirebaseDatabase.getInstance().getReference().child("Games").removeEventListener(listener);
    }
}
