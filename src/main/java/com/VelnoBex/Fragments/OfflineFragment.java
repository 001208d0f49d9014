/*
 * Builds a fixed list of thirteen games bundled in the app's assets, shows them through a
 * GamesAdapter of type "offline", and narrows the list by name when passData delivers a search
 * string. onCreateView must run before passData, because it fills the shared list and creates the
 * adapter that filter works on. The list and adapter are static, so every instance shares them and
 * each new view replaces them.
 */
package com.VelnoBex.Fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.VelnoBex.Activities.MainActivity;
import com.VelnoBex.Adapters.GamesAdapter;
import com.VelnoBex.Models.GameModel;
import com.VelnoBex.R;

import java.util.ArrayList;

public class OfflineFragment extends Fragment implements MainActivity.FragmentCommunicator {

    private RecyclerView rvVelnoBex;
    /**
     * Holds the full game list; filter always reads from it and never from the adapter's current
     * list, so each search starts again from all thirteen games.
     */
    private static ArrayList<GameModel> arrayList;
    /**
     * Static like the list, so filter updates the adapter of the view created last.
     */
    private static GamesAdapter gamesAdapter;
    public static final String TAG = "TAG";
    private ArrayList<GameModel> filteredList;

    @Override
    public void passData(String data) {
        Log.e(TAG, "passData: Getting data in the Maintenance service :" + data);
        filter(data);
    }

    /**
     * Keeps the games whose name contains s, ignoring case, and hands the result to the adapter.
     * For example "tr" keeps Hextris and Tetris, and an empty string keeps all thirteen. A null s
     * throws inside the try, so the error is logged and the adapter keeps its current list.
     */
    private void filter(String s) {
        try{
            filteredList = new ArrayList<>();

            for (GameModel item : arrayList) {
                if (item.getgName().toLowerCase().contains(s.toLowerCase())){
                    filteredList.add(item);
                    Log.e(TAG, "filter: Adding This item");
                }
            }

            if (arrayList != null){
                // filterList swaps the adapter's list for filteredList and redraws, so arrayList
                // stays whole for the next search.
                gamesAdapter.filterList(filteredList);
            }
        } catch (Exception e){
            Log.e(TAG, "filter: " + e.toString());
        }
    }

//    Constructor
    public OfflineFragment() {

    }


    @SuppressLint("NotifyDataSetChanged")
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View view = inflater.inflate(R.layout.fragment_offline, container, false);

        try {
            GameModel gm1=new GameModel("2048","file:///android_asset/2048/index.html",
                    "file:///android_asset/2048/icon.png", "Single Player");
            GameModel gm2=new GameModel("Hextris","file:///android_asset/hextris-gh-pages/index.html",
                    "file:///android_asset/hextris-gh-pages/favicon.ico","Single Player");
            GameModel gm3=new GameModel("Pin Throw","file:///android_asset/PinThrow/index.html",
                    "file:///android_asset/PinThrow/pinthrow.jpg","Single Player");
            GameModel gm4=new GameModel("Solve The Cube","file:///android_asset/SolveTheCube/index.html",
                    "file:///android_asset/SolveTheCube/solvecube.png","Single Player");
            GameModel gm5=new GameModel("Oh Hi Logic Game","file:///android_asset/0hh1/index.html",
                    "file:///android_asset/0hh1/img/icon-512.png","Single Player");
            GameModel gm6=new GameModel("Brick Breaker","file:///android_asset/brickbreaker/brick.html",
                    "file:///android_asset/brickbreaker/icon.PNG","Single Player");

            GameModel gm7=new GameModel("Core","file:///android_asset/Core/index.html",
                    "file:///android_asset/Core/icon.png","Single Player");
            GameModel gm8=new GameModel("Crappy Bird","file:///android_asset/CrappyBird/index.html",
                    "file:///android_asset/CrappyBird/icon.PNG","Single Player");
            GameModel gm9=new GameModel("Tetris","file:///android_asset/Tetris/index.html",
                    "file:///android_asset/Tetris/icon.PNG","Single Player");
            GameModel gm10=new GameModel("Tic Tac Toe","file:///android_asset/TicTacToe/index.html",
                    "file:///android_asset/TicTacToe/icon.PNG","2 Players");
            GameModel gm11=new GameModel("Zop","file:///android_asset/zop/index.html",
                    "file:///android_asset/zop/icon.PNG","Single Player");
            GameModel gm12=new GameModel("Bunny Land","file:///android_asset/bunnyland/index.html",
                    "file:///android_asset/bunnyland/icon.jpg","Single Player");
            GameModel gm13=new GameModel("snake","file:///android_asset/snake/index.html",
                    "file:///android_asset/snake/img/app-logo.png","Single Player");

            arrayList=new ArrayList<>();
            arrayList.add(gm1);
            arrayList.add(gm2);
            arrayList.add(gm3);
            arrayList.add(gm4);
            arrayList.add(gm5);
            // Added out of creation order, so after the first five games the list shows Crappy
            // Bird, Core, then Brick Breaker.
            arrayList.add(gm8);
            arrayList.add(gm7);
            arrayList.add(gm6);
            arrayList.add(gm9);
            arrayList.add(gm10);
            arrayList.add(gm11);
            arrayList.add(gm12);
            arrayList.add(gm13);


            rvVelnoBex = view.findViewById(R.id.rvVelnoBex);
            // A fixed size lets RecyclerView skip measuring itself again when the item set
            // changes.
            rvVelnoBex.setHasFixedSize(true);
            rvVelnoBex.setLayoutManager(new LinearLayoutManager(getContext()));
            // The "offline" type makes the adapter open each tapped game in PlayGameActivity,
            // showing an interstitial ad first when one is ready.
            gamesAdapter = new GamesAdapter(getContext(), arrayList, "offline");
            rvVelnoBex.setAdapter(gamesAdapter);
            gamesAdapter.notifyDataSetChanged();

        } catch (Exception e){
            Log.e(TAG, "onCreateView: " + e.toString());
        }

       return view;
    }
}
