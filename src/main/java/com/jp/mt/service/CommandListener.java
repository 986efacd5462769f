package com.jp.mt.service;

/**
 * 命令回调：MainService 通过 CommandExecutor 设置
 */
public interface CommandListener {
}
