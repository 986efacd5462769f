package com.jp.mt.ui.me.model;

import com.jp.mt.ui.me.contract.TeamContract;

/**
 * <p>描述：团队的model，请求都由 TeamPresenter 发出</p>
 */
public class TeamModel implements TeamContract.Model {
}
