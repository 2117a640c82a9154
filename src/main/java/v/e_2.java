package v;

import android.content.Context;

/*
Classe e_2: the value of a colour resource
*/

public final class e_2 {
    public static int b(Context context, int i) {
        return context.getColor(i);
    }
}
