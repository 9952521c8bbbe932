/*
 * Reassigns every stored protocol to the administrator user, stamps it with the current date and
 * saves it, all on a SwingWorker background thread while a progress dialog counts the saves.
 * runSaveBatch starts the worker and then shows the dialog. The loop publishes a counter after
 * each save, process hands it to the dialog on the event thread, and done reports failures and
 * disposes the dialog. The dialog's stop flag is the only state that ends the loop early.
 */
package unnamed;

import alcohol.entity.Protocol;
import alcohol.entity.User;

import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.JFrame;
import javax.swing.SwingWorker;

import ru.medsoftpro.dialog.ProgressDialog;
import ru.medsoftpro.util.SUtil;

public class BatchSaveRunner {

    private JFrame parentFrame;

    public BatchSaveRunner(JFrame parent){
        parentFrame = parent;
    }

    public void runSaveBatch() {
        BatchSaveWorker processor = new BatchSaveWorker();
        processor.execute();
        processor.showProgress();
    }

    class BatchSaveWorker extends SwingWorker {

    	private final ProgressDialog progressDialog = new ProgressDialog(parentFrame);
    	private int processedCount;

        public BatchSaveWorker(){
            progressDialog.setEnableBtnCancel(false);
            // The maximum is the protocol count read when the worker is built, which is before the
            // loop fetches the protocol list on its own.
            progressDialog.setMax(ProtocolDataAccess.countAllProtocols());
        }

        public void showProgress(){
        	progressDialog.setVisible(true);
        }

        /**
         * Publishes the number of saves made before the current one, so the first save publishes 0
         * and the third publishes 2. It returns false once the dialog reports a stop, and that
         * ends the loop.
         */
        private boolean publishNextProgress() {
            if(!progressDialog.isStop()){
            	publish(new Integer[]{processedCount});
            	processedCount++;
                return true;
            }
            return false;
		}

        protected Integer saveAllProtocols() throws Exception {

            LoginSession current = LoginSession.getInstance();
            User userAdmin = current.getOrCreateAdmin();

            for (Protocol protocol : ProtocolDataAccess.getAllProtocols()) {
                protocol.setUser(userAdmin);
                protocol.setDateCreate(new Date());

                ProtocolDataAccess.saveEntity(protocol);

                if(!publishNextProgress()) return null;
            }
            return null;
        }

        @Override
		protected void process(List chunks) {
        	for(Object obj : chunks){
        		progressDialog.next((Integer) obj);
			}
		}

        @Override
        protected void done() {
            // get rethrows a failure from saveAllProtocols wrapped in ExecutionException, so its
            // cause is printed and the user sees an error box.
            try {
                get();
            } catch (ExecutionException e) {
                e.getCause().printStackTrace();
                SUtil.Msgbox(parentFrame, "Ошибка при сохранении актов");
            } catch (InterruptedException e) {
                e.getCause().printStackTrace();
            }
            // The dialog is disposed even after a failure, which is also reported to the user.
            progressDialog.dispose();

            if(progressDialog.isStop()){
                SUtil.Msgbox(parentFrame, "Операция прервана пользователем");
            }
        }

        @Override
        protected Object doInBackground() throws Exception {
            return saveAllProtocols();
        }
    }
}
