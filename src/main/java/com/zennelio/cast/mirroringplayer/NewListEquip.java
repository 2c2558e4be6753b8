/*
 * Lists the display kinds from the equip_list string array and opens the DUIMode mode picker when
 * any row is tapped. The back arrow behaves like the system back key.
 */
package com.zennelio.cast.mirroringplayer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Device list: any display kind leads on to the mode picker DUIMode.
 */
public class NewListEquip extends AppCompatActivity {
    private ImageView backArrow;
    private ListView equipList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newlistequip);

        backArrow = findViewById(R.id.back_arrow);
        equipList = findViewById(R.id.equiplist);
        // Each string in R.array.equip_list becomes one row in the platform's single-line row
        // layout, so adding a string adds a row.
        equipList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.equip_list)));

        equipList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Neither the position nor the id is passed on, so every row opens the same screen
                // with an empty intent.
                startActivity(new Intent(NewListEquip.this, DUIMode.class));
            }
        });
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through onBackPressed keeps the arrow identical to the back key, including
                // any back handling the activity adds.
                onBackPressed();
            }
        });
    }
}
