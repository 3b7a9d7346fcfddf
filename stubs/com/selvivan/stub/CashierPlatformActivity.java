// Stand-in for the payment service's cashier page (ARouter /business/CashierPlatform), which is not in the tree.
// It shows as the React Native stand-in shows a page: its name and the param it was given; the payment answers
// unpaid (nothing is charged) and Back returns to the page that opened it.
package com.selvivan.stub;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvivan.R;

@Route(path = "/business/CashierPlatform")
public class CashierPlatformActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText("CashierPlatform\nparam: " + getIntent().getStringExtra("param") + "\n"
                + getString(R.string.cashier_unpaid));
        Button back = new Button(this);
        back.setText(R.string.cashier_back);
        back.setOnClickListener(v -> finish());
        page.addView(text);
        page.addView(back);
        setContentView(page);
    }
}
