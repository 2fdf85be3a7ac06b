package com.syrano.ui;

final class PermissionCheckSuccessListener<ResultT> implements f.b.a.d.a.g.c {

    final MainActivity activity;
    final f.b.a.d.a.a.b updateManager;

    PermissionCheckSuccessListener(MainActivity mainActivity, f.b.a.d.a.a.b manager) {
        this.activity = mainActivity;
        this.updateManager = manager;
    }

    /**
     * Both checks can pass, so requests with modes 1 and 0 may be issued back to back, both using
     * request code 101.
     */
    @Override
    public void c(Object o) {
        f.b.a.d.a.a.a info = (f.b.a.d.a.a.a) o;
        if (info.j() == 2 && info.i(1)) {
            this.updateManager.b(info, 1, this.activity, 101);
        }
        if (info.j() == 2 && info.i(0)) {
            this.updateManager.b(info, 0, this.activity, 101);
        }
    }
}
