// Stand-in host main for a data migration: init with its arguments, the object iterator in batches, the processor, close.
package standin;

import com.matrixone.datamigration.mt.IDataMigration;
import com.matrixone.datamigration.mt.IDataMigrationProcessor;
import com.matrixone.datamigration.mt.MTParameters;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import matrix.db.Context;

/** Usage: MigrationHost --data FILE MigrationClass [argument ...]. Each batch is processed in its own transaction. */
public final class MigrationHost {
    static final int BATCH = 100;

    private MigrationHost() {
    }

    public static void main(String[] args) {
        System.exit(run(args, System.out));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static int run(String[] args, PrintStream out) {
        if (args.length < 3 || !args[0].equals("--data")) {
            out.println("usage: MigrationHost --data FILE MigrationClass [argument ...]");
            return 2;
        }
        int migrated = 0;
        try (Context context = new Context(Db.load(args[1]), null)) {
            IDataMigration migration = (IDataMigration) Class.forName(args[2]).getDeclaredConstructor().newInstance();
            migration.init(context, new MTParameters(), Arrays.copyOfRange(args, 3, args.length));
            Iterator iterator = migration.createObjectIterator(context);
            IDataMigrationProcessor processor = migration.createObjectProcessor();
            processor.init(context);
            while (iterator.hasNext()) {
                List batch = new ArrayList();
                while (iterator.hasNext() && batch.size() < BATCH) {
                    batch.add(iterator.next());
                }
                context.start(true);
                processor.process(context, batch);
                context.commit();
                migrated += batch.size();
            }
            processor.close(context);
            migration.close(context);
        } catch (Exception e) {
            out.println("FAILED after " + migrated + " object(s): " + e);
            return 1;
        }
        out.println("migrated " + migrated + " object(s)");
        return 0;
    }
}
