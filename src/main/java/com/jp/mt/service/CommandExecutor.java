package com.jp.mt.service;

import android.content.Context;

/**
 * 执行应用命令（AppConstant.MT_ACTION）的处理器，结果交给 CommandListener
 */
public class CommandExecutor {
    private Context context;
    private CommandListener commandListener;

    public CommandExecutor(Context context) {
        this.context = context;
    }

    public void setCommandListener(CommandListener commandListener) {
        this.commandListener = commandListener;
    }
}
