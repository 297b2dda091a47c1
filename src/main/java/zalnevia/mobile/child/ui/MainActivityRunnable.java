package zalnevia.mobile.child.ui;

class MainActivityRunnable
    implements Runnable
{

    final int progress;
    final MainActivity_ fragment;

    MainActivityRunnable(MainActivity_ mainactivity_, int i) {
        this.fragment = mainactivity_;
        progress = i;
    }

    public void run() {
        MainActivity_.callSuperBroadcastChildSelected(fragment, progress);
    }
}
