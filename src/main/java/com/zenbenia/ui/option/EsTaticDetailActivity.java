/*
 * Shows a list of option tactics under a toolbar that has a back action. initPreData loads the
 * tactics from the shared EsOpTacticData instance. initWidget then looks up the views and sets an
 * EsTacticListAdapter over that list. initRecyclerView reads mOpTacticList, so the adapter only
 * gets data if initPreData has run before initWidget.
 */
package com.zenbenia.ui.option;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.bean.option.EsOpTactic;
import com.zenbenia.ui.dm.option.EsOpTacticData;
import com.zenbenia.ui.widget.EsBaseToolBar;

import java.util.List;

public class EsTaticDetailActivity extends EsBaseActivity{


    EsBaseToolBar toolBar;
    RecyclerView rv_strategy_type;
    EsTacticListAdapter tacticListAdapter;
    List<EsOpTactic> mOpTacticList;
    @Override
    protected void initPreData() {
        super.initPreData();
        // The adapter is given this list object directly, so the list must be loaded here before
        // initRecyclerView runs.
        mOpTacticList = EsOpTacticData.getInstance(this).getOpTactics();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Order matters here: initRecyclerView uses rv_strategy_type, which stays null until
        // bindView looks it up.
        bindView();
        initRecyclerView();
    }

    private void initRecyclerView(){
        LinearLayoutManager manager = new LinearLayoutManager(this);
        tacticListAdapter = new EsTacticListAdapter(this,mOpTacticList);
        rv_strategy_type.setLayoutManager(manager);
        rv_strategy_type.setAdapter(tacticListAdapter);
    }

    private void bindView(){
        toolBar = (EsBaseToolBar) findViewById(R.id.activity_tactic_order_detail_toolbar);
        toolBar.setSimpleBack(getString(R.string.es_quote_tactic_detail));
        rv_strategy_type = (RecyclerView)findViewById(R.id.activity_tactic_order_detail_rv_strategy_type);
    }
    @Override
    protected int getContentView() {
        return R.layout.es_activity_tatic_detail;
    }

}
