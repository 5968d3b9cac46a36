// Stand-in for the 7moor customer-service SDK's init callback.
package com.moor.imkf;

public interface InitListener {
    void oninitSuccess();

    void onInitFailed();
}
