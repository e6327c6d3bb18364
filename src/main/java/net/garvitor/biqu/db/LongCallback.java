/*
 * An AsyncCallback fixed to Long results, as ExecuteForLongTask needs; subclasses still implement
 * both handler methods.
 */
package net.garvitor.biqu.db;

import cn.jiajixin.nuwa.Hack;

public abstract class LongCallback extends AsyncCallback<Long> {
    public LongCallback() {
        // Nuwa hotfix class reference
        Class<Hack> hack = Hack.class;
    }

    @Override
    public abstract void handleResult(Long result);

    @Override
    public abstract void handleError(String error);
}
