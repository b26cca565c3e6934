-- Tables and reference rows; applied at every start, so each statement may run again.

-- persons, as the person index service would answer for them (that service is not rebuilt)
CREATE TABLE IF NOT EXISTS person (
  person_id BIGINT PRIMARY KEY,
  vpid VARCHAR(50) UNIQUE,
  member_id VARCHAR(50),
  edipi VARCHAR(20),
  first_name VARCHAR(50),
  last_name VARCHAR(50),
  ssn VARCHAR(11),
  birth_date VARCHAR(10),
  gender VARCHAR(1)
);

-- HL7 message log

-- contractors and regions

-- contractor message log

-- eMIS message log
-- responses of eMIS about a person, the status of processing them, and their error if any
CREATE TABLE IF NOT EXISTS emis_res_stat_type (
  code VARCHAR(10) PRIMARY KEY,
  description VARCHAR(100)
);
MERGE INTO emis_res_stat_type (code, description) KEY(code) VALUES
  ('S', 'Data found'), ('P', 'Partial data'), ('N', 'No data found'), ('E', 'eMIS error');
CREATE TABLE IF NOT EXISTS msds_message_status (
  code VARCHAR(10) PRIMARY KEY,
  description VARCHAR(100)
);
MERGE INTO msds_message_status (code, description) KEY(code) VALUES
  ('PE', 'Pending'), ('CO', 'Complete'), ('ER', 'Error');
CREATE TABLE IF NOT EXISTS msds_message_log (
  id BIGINT PRIMARY KEY,
  person_id BIGINT,
  modified_on TIMESTAMP,
  res_status VARCHAR(10) REFERENCES emis_res_stat_type(code),
  status VARCHAR(10) REFERENCES msds_message_status(code),
  error_text VARCHAR(4000)
);
CREATE TABLE IF NOT EXISTS msds_message_payload (
  msds_message_log_id BIGINT PRIMARY KEY REFERENCES msds_message_log(id),
  disblty_response CLOB,
  retirement_response CLOB,
  elgbty_response CLOB,
  deploy_response CLOB
);

