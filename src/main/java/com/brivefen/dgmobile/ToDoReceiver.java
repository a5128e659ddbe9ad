package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Message;

import com.brivefen.dgmobile.messaging.CallbackHandler;

class ToDoReceiver implements CallbackHandler.MessageCallback {
    final ToDoListActivity activity;

    ToDoReceiver(ToDoListActivity toDoListActivity) {
        this.activity = toDoListActivity;
    }

    @Override
    public void onMessage(Context context, Message message) {
        this.activity.todoAdapter.setToDos(this.activity.todoList);
        this.activity.listView.onRefreshComplete();
    }
}
